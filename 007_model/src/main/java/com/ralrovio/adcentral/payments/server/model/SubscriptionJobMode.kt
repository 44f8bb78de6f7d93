/*
 * Subscription job modes; unlike StripeStatusLink, this enum is not marked @Serializable.
 */
package com.ralrovio.adcentral.payments.server.model

enum class SubscriptionJobMode {
  NONE,
  CREATE_PAYMENTS,
  PROCESS_PAYMENTS,
  VALID_SUBSCRIPTIONS,
  VALID_PAYMENTS_SUBSCRIPTIONS
}
