/*
 * The options for what happens when a trial ends, serialized by constant name.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
enum class TrialEndBehaviorTypes {
    CANCEL,
    PAUSE,
    CREATE_INVOICE
}
