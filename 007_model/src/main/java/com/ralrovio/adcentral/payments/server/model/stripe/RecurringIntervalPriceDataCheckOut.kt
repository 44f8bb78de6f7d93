/*
 * Serializable set of recurring price intervals, from a day up to a year.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
enum class RecurringIntervalPriceDataCheckOut {
  DAY,
  WEEK,
  MONTH,
  YEAR
}
