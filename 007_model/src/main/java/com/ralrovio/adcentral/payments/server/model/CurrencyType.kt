/*
 * Closed set of four currency codes as plain enum constants with no attached data.
 */
package com.ralrovio.adcentral.payments.server.model

enum class CurrencyType {
    USD, EUR, CAD, GBP
}
