/*
 * Hands out the single shared DeviceAdvancedDiagnosticsInfoSerializer instance rather than
 * building a new one.
 */
package diagnostic.model;

import kotlinx.serialization.KSerializer;

public final class DeviceAdvancedDiagnosticsInfoCompanion {
    public final KSerializer serializer() {
        return DeviceAdvancedDiagnosticsInfoSerializer.INSTANCE;
    }
}
