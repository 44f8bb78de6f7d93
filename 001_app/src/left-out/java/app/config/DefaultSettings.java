/*
 * Creates one static s_2, built from a ValueFactory made with 17, the first time the class is
 * initialized.
 */
package app.config;

import app.resources.ValueFactory;

import app.ui2.s_2;

public abstract class DefaultSettings {
    public static final s_2 composable;

    static {
        ValueFactory valueFactory = new ValueFactory(17);
        composable = new s_2(valueFactory);
    }
}
