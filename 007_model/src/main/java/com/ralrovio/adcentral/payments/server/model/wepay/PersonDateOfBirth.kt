/*
 * Serializable date of birth split into integer year, month and day.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.Serializable

@Serializable
data class PersonDateOfBirth(val year: Int, val month: Int, val day: Int)
