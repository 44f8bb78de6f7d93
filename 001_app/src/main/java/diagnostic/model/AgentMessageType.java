/*
 * Enum of agent message kinds with a kotlinx enum serializer built lazily; in PUBLICATION mode
 * racing threads may each build one, but only the first result is kept.
 */
package diagnostic.model;

import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.internal.EnumsKt;

public enum AgentMessageType {
    APP_UNLOCKED,
    APP_CREATED,
    APP_ACTIVE,
    APP_INACTIVE,
    APP_CLOSED,
    TEST_RESULT,
    TESTS_RESULTS;

    public static final AgentMessageTypeCompanion Companion = new AgentMessageTypeCompanion();
    public static final Object lazySerializer = kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> EnumsKt.createSimpleEnumSerializer("com.ralrovio.adcentral.diagnostic.mobile.model.AgentResponseType", values()));
}
