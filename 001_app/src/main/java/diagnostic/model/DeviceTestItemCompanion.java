/*
 * Returns the single shared DeviceTestItemSerializer for DeviceTestItem.
 */
package diagnostic.model;

import kotlinx.serialization.KSerializer;

public final class DeviceTestItemCompanion {

    public final KSerializer serializer() {
        return DeviceTestItemSerializer.INSTANCE;
    }
}
