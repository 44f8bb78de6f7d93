/*
 * Shared buttons and a footer spacer, so the test screens keep one look.
 */
package app.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The screens' filled action button. */
@Composable
fun PrimaryButton(text: String, fillMaxWidth: Boolean = false, horizontalPadding: Dp = 0.dp, onClick: () -> Unit) {
    // Padding comes before fillMaxWidth, so a full-width button spans the available width minus
    // the padding on both sides.
    val modifier = Modifier.padding(horizontal = horizontalPadding)
    Button(onClick = onClick, modifier = if (fillMaxWidth) modifier.fillMaxWidth() else modifier) { Text(text) }
}

/** The screens' outlined secondary button. */
@Composable
fun SecondaryButton(text: String, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick) { Text(text) }
}

/** Bottom space under a screen's buttons; [weight] is the share of 200 dp it takes. */
@Composable
fun AppFooter(weight: Float = 0.1f) {
    // For example, the default 0.1 gives 20 dp and 0.5 gives 100 dp.
    Spacer(Modifier.height((200 * weight).dp))
}
