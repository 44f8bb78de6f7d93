package diagnostic.model;

import kotlin.LazyThreadSafetyMode;
import providers.SerializerProvider;
import support.Lazies;

public enum AgentMessageType {
    APP_UNLOCKED,
    APP_CREATED,
    APP_ACTIVE,
    APP_INACTIVE,
    APP_CLOSED,
    TEST_RESULT,
    TESTS_RESULTS;

    public static final AgentMessageTypeCompanion Companion = new AgentMessageTypeCompanion();
    /**
     * Typed as Object, so the companion casts it to Lazy and then to KSerializer on each call.
     */
    public static final Object lazySerializer = Lazies.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerProvider(25));
}
