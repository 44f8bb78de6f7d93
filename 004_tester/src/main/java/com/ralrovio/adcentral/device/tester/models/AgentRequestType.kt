/*
 * Serializable enum listing the seven kinds of request an AgentRequest can carry.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable

@Serializable
enum class AgentRequestType {
    HEARTBEAT, HANDSHAKE_APP, UNLOCK_APP, LOCK_APP, DELETE_TEST, TEST_STATUS, FIND_DEVICE
}
