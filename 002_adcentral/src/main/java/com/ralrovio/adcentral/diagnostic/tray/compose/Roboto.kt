/*
 * Builds one Roboto family that holds five weight files. Every named property is that same family,
 * so the text's FontWeight picks which file renders.
 */
package com.ralrovio.adcentral.diagnostic.tray.compose

import androidx.compose.ui.text.platform.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

object Roboto {
    /**
     * Without an explicit weight, text resolves to FontWeight.Normal, so using Roboto.Bold alone
     * still renders Roboto-Regular.ttf.
     */
    val Regular = FontFamily(
        Font("Roboto-Regular.ttf", FontWeight.Normal, FontStyle.Normal),
        Font("Roboto-Light.ttf", FontWeight.Light, FontStyle.Normal),
        Font("Roboto-Bold.ttf", FontWeight.Bold, FontStyle.Normal),
        Font("Roboto-Black.ttf", FontWeight.Black, FontStyle.Normal),
        Font("Roboto-Medium.ttf", FontWeight.Medium, FontStyle.Normal)
    )
    // All weights share one family; the weight picks the font
    val Light = Regular
    val Bold = Regular
    val Black = Regular
    val Medium = Regular
}
