/*
 * Renders a centred update prompt card with an app icon, a bold title, a wrapped message and one
 * full-width action button. Text colours follow isDarkMode(), and the card background follows the
 * platform reported by Platform.os. The caller owns the busy flag and the click handler: the card
 * keeps no state, and it disables the button while busy is true.
 */
package com.ralrovio.adcentral.diagnostic.tray.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrovio.adcentral.platform.OS
import com.ralrovio.adcentral.platform.Platform

/**
 * The defaults apply only when an argument is omitted. Passing null explicitly for title, message
 * or action reaches a non-null assertion below and throws.
 */
@Composable
fun UpdatePopupCard(title: String? = "New version available",
                    message: String? = "A new Checkup Agent version is ready to install. Install now to continue using the agent.",
                    action: String? = "Install Now",
                    busy: Boolean = false,
                    onClick: () -> Unit) {
    Box {
        // The OS is read on each composition, and only the Surface colour depends on it. Other
        // platforms get a transparent card, so whatever lies behind it shows through.
        val os = Platform.os
        // Only macOS gets an opaque card background
        Surface(shape = RoundedCornerShape(12.dp),
            color = if (os == OS.DARWIN) if (isDarkMode()) Color(0xFF2C2C2E) else Color(0xFFF5F5F7) else Color.Transparent) {
            Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Row(modifier = Modifier.padding(20.dp), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                    // The icon sits alone in a row padded by 20dp on every side, which adds 20dp
                    // above it and 20dp before the title spacer.
                    Image(svgResource("icons/icon64.png"), null, modifier = Modifier.size(64.dp))
                }
                Spacer(Modifier.height(12.dp))
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // The non-null assertion turns an explicit null title into a
                    // NullPointerException during composition instead of an empty line.
                    Text(text = title!!,
                        color = if (isDarkMode()) Color.White else Color.Black,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = SfPro.Bold)
                }
                Spacer(Modifier.height(6.dp))
                // The 260dp width matches the button, so the message wraps at the button's width
                // and each line is centred within it.
                Row(modifier = Modifier.width(260.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start) {
                    Text(text = message!!,
                        color = if (isDarkMode()) Color.White else Color.Black,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = SfPro.Light,
                        textAlign = TextAlign.Center,
                        lineHeight = 15.sp)
                }
                Spacer(Modifier.height(16.dp))
                // When busy is true the button is disabled, so onClick is not invoked until the
                // caller clears the flag.
                Button(onClick = { onClick() },
                    modifier = Modifier.pointerHoverIcon(PointerIcon.Hand).width(260.dp).height(30.dp),
                    enabled = !busy,
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonColors(containerColor = Color.Black,
                        contentColor = Color.Black,
                        disabledContainerColor = Color.Gray,
                        disabledContentColor = Color.Gray),
                    contentPadding = PaddingValues(0.dp)) {
                    Text(text = action!!,
                        color = Color.White,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = SfPro.Light,
                        textAlign = TextAlign.Center)
                }
            }
        }
    }
}
