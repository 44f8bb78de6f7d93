package diagnostic.model;

import codec.Serializer;
import core.LazyValue;

/**
 * Companion of {@link LicenseStatus}; hands out its lazily created serializer.
 */
public final class LicenseStatusCompanion {

    /**
     * Reads the one shared field in LicenseStatus, cast back from Object to LazyValue.
     */
    public final Serializer serializer() {
        return (Serializer) ((LazyValue) LicenseStatus.serializerLazy).getValue();
    }

}
