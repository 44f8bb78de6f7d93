/*
 * Serializable choice among three pause-collection behaviors: keep as draft, mark uncollectible,
 * void.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
enum class PauseCollectionBehaviorType {
    KEEP_AS_DRAFT,
    MARK_UNCOLLECTIBLE,
    VOID
}
