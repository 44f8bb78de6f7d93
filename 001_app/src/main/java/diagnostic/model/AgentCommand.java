/*
 * Enumerates the command kinds an AgentRequest can carry, serialized under a fixed serial name
 * through an enum serializer created lazily.
 */
package diagnostic.model;

import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.internal.EnumsKt;

public enum AgentCommand {
    HEARTBEAT,
    HANDSHAKE_APP,
    UNLOCK_APP,
    LOCK_APP,
    DELETE_TEST,
    TEST_STATUS,
    FIND_DEVICE;
    public static final AgentCommandCompanion Companion = new AgentCommandCompanion();

    /**
     * Built once on first use; values() supplies the constants in declaration order.
     */
    public static final Object serializerDelegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> EnumsKt.createSimpleEnumSerializer("com.ralrovio.adcentral.diagnostic.mobile.model.AgentRequestType", values()));
}
