/*
 * Enumerates the billing methods a service can use and maps each one through kotlinx.serialization
 * to a snake_case string, so JSON carries that string rather than the Kotlin constant name.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * By default, decoding a JSON string that matches none of these serial names fails.
 */
@Serializable
enum class ServiceBillingMethod {
    @SerialName("free_form_entry")
    FreeFormEntry,
    @SerialName("timed_billing_at_staff_rate")
    TimedBillingAtStaffRate,
    @SerialName("timed_billing_at_task_rate")
    TimedBillingAtTaskRate,
    @SerialName("timed_billing_at_project_rate")
    TimedBillingAtProjectRate,
    @SerialName("hourly_billing_at_staff_rate")
    HourlyBillingAtStaffRate,
    @SerialName("hourly_billing_at_task_rate")
    HourlyBillingAtTaskRate,
    @SerialName("hourly_billing_at_project_rate")
    HourlyBillingAtProjectRate,
    @SerialName("flat_project_amount")
    FlatProjectAmount
}
