/*
 * Shares one empty Android Canvas and unwraps a Compose canvas into its native Canvas, which only
 * works for an AndroidCanvas.
 */
package graphics.canvas

import android.graphics.Canvas
import androidx.compose.ui.graphics.AndroidCanvas
import androidx.compose.ui.graphics.Canvas as ComposeCanvas

abstract class CanvasHolder {
    companion object {
        @JvmField
        val emptyCanvas = Canvas()

        @JvmStatic
        fun ComposeCanvas.nativeCanvas(): Canvas = (this as AndroidCanvas).internalCanvas
    }
}
