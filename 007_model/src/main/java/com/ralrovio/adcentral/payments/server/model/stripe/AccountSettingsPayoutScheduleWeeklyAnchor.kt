/*
 * Weekdays a weekly payout can anchor to, listed alphabetically, so ordinal order differs from
 * week order.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
enum class AccountSettingsPayoutScheduleWeeklyAnchor {
    FRIDAY,
    MONDAY,
    SATURDAY,
    SUNDAY,
    THURSDAY,
    TUESDAY,
    WEDNESDAY
}
