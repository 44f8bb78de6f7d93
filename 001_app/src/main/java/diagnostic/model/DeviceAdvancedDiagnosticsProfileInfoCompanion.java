/*
 * Hands out the one shared serializer instance for the profile info type.
 */
package diagnostic.model;

import kotlinx.serialization.KSerializer;

public final class DeviceAdvancedDiagnosticsProfileInfoCompanion {
    public final KSerializer serializer() {
        return DeviceAdvancedDiagnosticsProfileInfoSerializer.INSTANCE;
    }
}
