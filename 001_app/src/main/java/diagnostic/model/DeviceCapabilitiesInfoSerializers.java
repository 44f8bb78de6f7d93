/*
 * Exposes the shared DeviceCapabilitiesInfoSerializer singleton through an instance-level
 * serializer() accessor.
 */
package diagnostic.model;

import kotlinx.serialization.KSerializer;

public final class DeviceCapabilitiesInfoSerializers {
    public final KSerializer serializer() {
        return DeviceCapabilitiesInfoSerializer.INSTANCE;
    }
}
