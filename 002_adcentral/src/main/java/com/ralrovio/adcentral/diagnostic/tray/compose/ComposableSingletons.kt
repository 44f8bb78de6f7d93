/*
 * Keeps fixed text labels as stored composable lambdas. Each draws one centred 13 sp label in
 * SfPro.Light at weight 400, and the labels differ only in wording and colour, so callers share
 * one instance per label.
 */
package com.ralrovio.adcentral.diagnostic.tray.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

object `ComposableSingletons$LoginKt` {
  /**
   * White "Save" label. The RowScope receiver lets it fill row-scoped content slots, such as a
   * Material Button's.
   */
  internal val `lambda$2128693203`: @Composable RowScope.() -> Unit = {
    Text(text = "Save", fontFamily = SfPro.Light, fontWeight = FontWeight.W400,
        fontSize = 13.sp, color = Color.White, textAlign = TextAlign.Center)
  }

  /**
   * Black "Cancel" label; it differs from the later Cancel label only in colour.
   */
  internal val `lambda$22953593`: @Composable RowScope.() -> Unit = {
    Text(text = "Cancel", fontFamily = SfPro.Light, fontWeight = FontWeight.W400,
        fontSize = 13.sp, color = Color.Black, textAlign = TextAlign.Center)
  }

  /**
   * White "Unlink" label.
   */
  internal val `lambda$-683524368`: @Composable RowScope.() -> Unit = {
    Text(text = "Unlink", fontFamily = SfPro.Light, fontWeight = FontWeight.W400,
        fontSize = 13.sp, color = Color.White, textAlign = TextAlign.Center)
  }

  /**
   * The same Cancel text in opaque dark grey.
   */
  internal val `lambda$1308867946`: @Composable RowScope.() -> Unit = {
    Text(text = "Cancel", fontFamily = SfPro.Light, fontWeight = FontWeight.W400,
        fontSize = 13.sp, color = Color(0xFF3F3F46), textAlign = TextAlign.Center)
  }

  /**
   * White label for the browser login action.
   */
  internal val `lambda$76899291`: @Composable RowScope.() -> Unit = {
    Text(text = "Log in with browser", fontFamily = SfPro.Light,
        fontWeight = FontWeight.W400, fontSize = 13.sp, color = Color.White,
        textAlign = TextAlign.Center)
  }
}
