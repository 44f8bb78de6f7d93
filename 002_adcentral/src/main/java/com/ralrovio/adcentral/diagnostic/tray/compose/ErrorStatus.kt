/*
 * Three-valued status: a neutral NONE alongside SUCCESS and FAIL.
 */
package com.ralrovio.adcentral.diagnostic.tray.compose

enum class ErrorStatus {
    NONE, SUCCESS, FAIL
}
