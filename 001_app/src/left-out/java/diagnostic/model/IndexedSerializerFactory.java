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
import serialization.SerializerFactory;
import storage.ConverterHolder;
import storage.ListConverterHolder;
import ui.DefaultController;
import ui.DefaultModel;

import java.util.LinkedHashMap;

/**
 * Shared provider whose result is chosen by the index given at construction.
 */
public final class IndexedSerializerFactory implements Provider {
    /**
     * Fixed at construction, so every get() call on one instance takes the same branch.
     */
    private final int index;

    public IndexedSerializerFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object get() {
        // Indexes 1 to 12, 14 and 18 all return the TestResult serializer, and 13 and 16 the
        // TestType one. Any index outside 0 to 28, negatives included, falls to the default
        // branch.
        switch (index) {
            case 0:
                return SerializerFactory.enumSerializer("com.ralrovio.adcentral.diagnostic.mobile.model.DeviceType", DevicePlatform.values());
            case 1:
                return TestResult.Companion.serializer();
            case 2:
                return TestResult.Companion.serializer();
            case 3:
                return TestResult.Companion.serializer();
            case 4:
                return TestResult.Companion.serializer();
            case 5:
                return TestResult.Companion.serializer();
            case 6:
                return TestResult.Companion.serializer();
            case 7:
                return TestResult.Companion.serializer();
            case 8:
                return TestResult.Companion.serializer();
            case 9:
                return TestResult.Companion.serializer();
            case 10:
                return TestResult.Companion.serializer();
            case 11:
                return TestResult.Companion.serializer();
            case 12:
                return TestResult.Companion.serializer();
            case 13:
                return TestType.Companion.serializer();
            case 14:
                return TestResult.Companion.serializer();
            case 15:
                return SerializerFactory.enumSerializer("com.ralrovio.adcentral.diagnostic.mobile.model.IndividualAdvancedTest", IndividualTestType.values());
            case 16:
                return TestType.Companion.serializer();
            case 17:
                return IndividualTestType.Companion.serializer();
            case 18:
                return TestResult.Companion.serializer();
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
