/*
 * Wraps the platform's permission request contract as a composable side effect.
 */
package app.permission

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/** Asks for [permission] when the screen opens; [onResult] gets whether it was granted. */
@Composable
fun RequestPermission(permission: String, onResult: (Any?) -> Unit) {
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> onResult(granted) }
    // Launches on entry and whenever permission changes, not on recomposition; onResult receives a
    // Boolean.
    LaunchedEffect(permission) { launcher.launch(permission) }
}
