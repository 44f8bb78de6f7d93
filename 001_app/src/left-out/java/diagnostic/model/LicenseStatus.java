package diagnostic.model;

import core.LazyMode;
import support.LazyFactory;

/**
 * Device profile status
 */
public enum LicenseStatus {
    EXPIRED,
    ACTIVE;
    public static final LicenseStatusCompanion Companion = new LicenseStatusCompanion();

    /**
     * Typed Object, so LicenseStatusCompanion.serializer() must cast it back to LazyValue.
     */
    public static final Object serializerLazy = LazyFactory.create(LazyMode.PUBLICATION, new SerializerInitializer(29));

}
