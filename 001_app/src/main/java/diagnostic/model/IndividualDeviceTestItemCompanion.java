/*
 * Returns the single shared IndividualDeviceTestItemSerializer, which handles DeviceTestItem2
 * values.
 */
package diagnostic.model;

import kotlinx.serialization.KSerializer;

public final class IndividualDeviceTestItemCompanion {

    public final KSerializer serializer() {
        return IndividualDeviceTestItemSerializer.INSTANCE;
    }
}
