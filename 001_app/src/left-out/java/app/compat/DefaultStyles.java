/*
 * Holds IoScope.IO as the shared defaultStyle coroutine scope, assigned once when the class is
 * first loaded.
 */
package app.compat;

import coroutines.CoroutineScope;
import coroutines.Dispatchers;

import coroutines.internal.IoScope;

import coroutines.scheduling.MainDispatcher;

public abstract class DefaultStyles {
    public static final CoroutineScope defaultStyle;

    static {
        MainDispatcher main = Dispatchers.Main;
        CoroutineScope scope = IoScope.IO;

        defaultStyle = scope;
    }
}
