/*
 * Wraps a context together with its vibrator, which is null when the system returns no vibrator
 * service.
 */
package device

import android.content.Context
import android.os.Vibrator

/** The vibration test's host: the context and its vibrator. */
class VibrationTester(val context: Context) {
    val vibrator: Vibrator? = context.getSystemService(Vibrator::class.java)
}
