/*
 * Shows a CameraX preview in a TextureView inside Compose. One ScanEvent is remembered per facing
 * and lens type. When either changes, a new session is built, the old one is stopped by its
 * DisposableEffect, and the view is rebuilt so its texture feeds the new session.
 */
package app.camera3

import android.graphics.SurfaceTexture
import android.view.TextureView
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import camera.options.CameraDeviceType
import diagnostic.model.CameraFacing

/**
 * The camera's preview: a [ScanEvent] session on the camera facing [facing] with the lens
 * [deviceType], handed to [onReady] before it starts, and closed when the preview leaves.
 */
@Composable
fun CameraPreview(facing: CameraFacing, deviceType: CameraDeviceType, onReady: (ScanEvent) -> Unit) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on facing and deviceType, so switching either one builds a new session.
    val session = remember(facing, deviceType) { ScanEvent(context, lifecycleOwner, facing, deviceType) }
    DisposableEffect(session) {
        // onReady runs before start because start binds frame analysis only if plugins were added
        // by then.
        onReady(session)
        session.start()
        onDispose { session.stop() }
    }
    // factory runs only once per AndroidView, so the key rebuilds the TextureView for a new
    // session; without it, the listener would keep feeding the stopped session.
    key(session) {
        AndroidView(
            factory = {
                TextureView(it).apply {
                    surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                        override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) = session.setPreview(texture)
                        override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) = Unit
                        // Returning true lets the TextureView release the texture when it goes
                        // away.
                        override fun onSurfaceTextureDestroyed(texture: SurfaceTexture) = true
                        override fun onSurfaceTextureUpdated(texture: SurfaceTexture) = Unit
                    }
                }
            },
            modifier = Modifier.fillMaxWidth().aspectRatio(3f / 4f),
        )
    }
}
