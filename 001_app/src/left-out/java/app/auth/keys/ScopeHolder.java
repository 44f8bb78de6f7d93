/*
 * Holds a shared ClientOptions instance and, when the class loads, builds profile and email Scope
 * objects that are not kept.
 */
package app.auth.keys;

import clients.ClientOptions;

import com.google.android.gms.common.api.Scope;

public abstract class ScopeHolder {

    public static final ClientOptions defaultOptions = new ClientOptions(2);

    static {
        new Scope("profile", 1);
        new Scope("email", 1);
    }
}
