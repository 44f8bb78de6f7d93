/*
 * Date of birth as separate Long day, month and year fields, not range-checked.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
data class AccountDOB(
    val day: Long,
    val month: Long,
    val year: Long
)
