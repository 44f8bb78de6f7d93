/*
 * Gives each SF Pro cut its own single-font family, unlike Roboto's shared family. The property
 * chosen picks the file, whatever weight the text requests.
 */
package com.ralrovio.adcentral.diagnostic.tray.compose

import androidx.compose.ui.text.platform.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

object SfPro {
    val Regular = FontFamily(
        Font("sf-pro-regular.otf", FontWeight.Normal, FontStyle.Normal)
    )
    /**
     * Registered at FontWeight.Normal, so this file matches text set at the default weight.
     */
    val Light = FontFamily(
        Font("sf-pro-light.otf", FontWeight.Normal, FontStyle.Normal)
    )
    val Bold = FontFamily(
        Font("sf-pro-bold.otf", FontWeight.Bold, FontStyle.Normal)
    )
    val Black = FontFamily(
        Font("sf-pro-black.otf", FontWeight.Black, FontStyle.Normal)
    )
    /**
     * Also registered at FontWeight.Normal, and loaded from a .ttf resource rather than an .otf
     * one.
     */
    val Medium = FontFamily(
        Font("sf-pro-medium.ttf", FontWeight.Normal, FontStyle.Normal)
    )
}
