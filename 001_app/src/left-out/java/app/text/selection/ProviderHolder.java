/*
 * Static holder that builds, once at class load, a provider key around kind 0 of ResourceProvider
 * and one shared session factory.
 */
package app.text.selection;

import app.ui2.ThemeStateKey;

public abstract class ProviderHolder {
    public static final ThemeStateKey defaultProvider;
    public static final TextSessionFactory sessionFactory;

    static {
        ResourceProvider function0 = new ResourceProvider(0);
        defaultProvider = new ThemeStateKey(function0);
        sessionFactory = new TextSessionFactory();
    }
}
