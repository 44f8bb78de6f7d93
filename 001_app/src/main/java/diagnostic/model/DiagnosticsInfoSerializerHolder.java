/*
 * Returns the single DeviceIndividualAdvancedDiagnosticsInfoSerializer instance, so every caller
 * shares it and its descriptor.
 */
package diagnostic.model;

import kotlinx.serialization.KSerializer;

public final class DiagnosticsInfoSerializerHolder {
    public final KSerializer serializer() {
        return DeviceIndividualAdvancedDiagnosticsInfoSerializer.INSTANCE;
    }
}
