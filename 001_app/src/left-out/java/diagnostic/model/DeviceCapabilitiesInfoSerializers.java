package diagnostic.model;

import serialization.KSerializer;

public final class DeviceCapabilitiesInfoSerializers {
    /**
     * Always returns the shared singleton, never a new serializer.
     */
    public final KSerializer serializer() {
        return DeviceCapabilitiesInfoSerializer.INSTANCE;
    }
}
