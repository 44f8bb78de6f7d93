/*
 * Kinds an AgentMessage can carry: app lifecycle and lock events, test results, auth challenges.
 */
package com.ralrovio.adcentral.device.tester.models

enum class AgentMessageType {
    APP_LOCKED,
    APP_UNLOCKED,
    APP_CREATED,
    APP_ACTIVE,
    APP_INACTIVE,
    APP_CLOSED,
    TEST_RESULT,
    TESTS_RESULTS,
    APP_AUTH_CHALLENGE
}
