/*
 * Lists the billing method kinds, and kotlinx.serialization reads and writes each one as its
 * snake_case string, so renaming a constant leaves the JSON unchanged.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class BillingMethodType {
    @SerialName("hourly_staff_rate")
    HourlyStaffRate,

    @SerialName("hourly_task_rate")
    HourlyTaskRate,

    @SerialName("hourly_project_rate")
    HourlyProjectRate,

    @SerialName("flat_project_amount")
    FlatProjectAmount,
}
