/*
 * Names two proration choices: create prorations, or apply none.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

enum class ProrationBehaviorType {
  CREATE_PRORATIONS,
  NONE
}
