/*
 * Acts as a Provider whose output is chosen once, by the index given to the constructor, and
 * produced again on every get() call. Indexes 19 to 28 each have their own branch. One branch
 * throws, one returns a shared singleton, several build fresh default objects, and three return
 * null after reading a holder class's static field. Every other index, including 0 to 18 and
 * anything above 28, falls to the default branch. No state changes after construction, so one
 * instance always gives the same kind of result.
 */
package diagnostic.model;

import androidx.biometric.internal.ui.FingerprintDialogActivity;

import callbacks.IndexedCallback;
import compose.LocalKey;
import functions.Provider;
import interaction.DefaultSource;
import layout.IntPair;
import locals.DefaultOwner;
import locals.OwnerLocal;
import saveable.RegistryHolder;
import saveable.StateRegistry;
import storage.ConverterHolder;
import storage.ListConverterHolder;
import ui.DefaultController;
import ui.DefaultModel;

import java.util.LinkedHashMap;

/**
 * The left-out part of IndexedSerializerFactory (the built part, indexes 0 to 18, supplies the
 * models' serializers): the cases of the library lambda it was merged with.
 */
public final class IndexedSerializerFactory implements Provider {
    private final int index;

    /**
     * Any int is accepted; an out-of-range index is not rejected here but is resolved by the
     * default branch of get().
     */
    public IndexedSerializerFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object get() {
        switch (index) {
            case 19:
                // A provider built with 19 throws on every get() call.
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 20:
                {
                    // Reading this static field makes the JVM initialize OwnerLocal before the
                    // shared DefaultOwner instance is returned.
                    LocalKey ignored = OwnerLocal.key;
                    return DefaultOwner.INSTANCE;
                }
            case 21:
                // Cases 21, 22 and 26 to 28 build a new object on every call rather than sharing
                // one.
                return new IntPair(0, 0);
            case 22:
                // Each StateRegistry gets its own empty LinkedHashMap, so two registries from this
                // provider never share a map.
                return new StateRegistry(new LinkedHashMap<>());
            case 23:
                {
                    // Only triggers initialization of the holder class; this branch, like 24 and
                    // 25, returns null.
                    LocalKey ignored = RegistryHolder.local;
                    return null;
                }
            case 24:
                {
                    LocalKey ignored = ConverterHolder.converter;
                    return null;
                }
            case 25:
                {
                    LocalKey ignored = ListConverterHolder.converter;
                    return null;
                }
            case 26:
                return new DefaultModel();
            case 27:
                return new DefaultSource();
            case 28:
                return new DefaultController();
            // Example: new IndexedSerializerFactory(5).get() and an index of 29 both end up here,
            // since only 19 to 28 have cases.
            default:
                {
                    // The value read is discarded, and every unmatched index gets a new
                    // IndexedCallback(2).
                    int ignored = FingerprintDialogActivity.u0;
                    return new IndexedCallback(2);
                }
        }
    }
}
