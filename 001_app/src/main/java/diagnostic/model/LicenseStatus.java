package diagnostic.model;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * Device profile status
 */
public enum LicenseStatus {
    EXPIRED,
    ACTIVE;
    public static final LicenseStatusCompanion Companion = new LicenseStatusCompanion();

    /**
     * Typed Object, so LicenseStatusCompanion.serializer() must cast it back to Lazy.
     */
    public static final Object serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new DiagnosticsStatusSerializerFactory(29));

}
