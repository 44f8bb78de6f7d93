package diagnostic.model;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;

/**
 * Companion of {@link LicenseStatus}; hands out its lazily created serializer.
 */
public final class LicenseStatusCompanion {

    /**
     * Reads the one shared field in LicenseStatus, cast back from Object to Lazy.
     */
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) LicenseStatus.serializerLazy).getValue();
    }

}
