package diagnostic.model;

import app.resources.ValueFactory;

/**
 * Values for AgentRequest.type, serialized through the shared lazy serializer below.
 */
public enum AgentCommand {
    HEARTBEAT,
    HANDSHAKE_APP,
    UNLOCK_APP,
    LOCK_APP,
    DELETE_TEST,
    TEST_STATUS,
    FIND_DEVICE;
    public static final AgentCommandCompanion Companion = new AgentCommandCompanion();

    public static final Object serializerDelegate = F6.a_2.lazy(D5.LazyThreadSafetyMode.PUBLICATION, new ValueFactory(23));
}
