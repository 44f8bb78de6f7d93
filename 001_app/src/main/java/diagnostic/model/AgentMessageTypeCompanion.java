/*
 * Returns the enum's shared serializer, building it on first call through the lazy field.
 */
package diagnostic.model;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;

public final class AgentMessageTypeCompanion {
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) AgentMessageType.lazySerializer).getValue();
    }
}
