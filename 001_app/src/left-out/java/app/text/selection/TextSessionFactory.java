/*
 * Adapts the four-argument function interface to the TextSession constructor, so a session can be
 * built through a plain function value.
 */
package app.text.selection;

import android.content.Context;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function4;
import storage.KeyValueStore;

public final class TextSessionFactory implements Function4 {
    @Override
    public final Object invoke(Object scopeArg, Object contextArg, Object modeArg, Object storeArg) {
        CoroutineContext scope = (CoroutineContext) scopeArg;
        Context context = (Context) contextArg;
        TextMode mode = (TextMode) modeArg;
        KeyValueStore store = (KeyValueStore) storeArg;
        return new TextSession(scope, context, mode, store);
    }
}
