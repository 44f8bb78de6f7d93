/*
 * Provides Compose screens for a touch-target test and a timed multi-touch test, plus a Bluetooth
 * readiness check and a QR scanner hookup. Both screens collect a view model's state flow and
 * redraw from it. They send input back to the view model: TouchTestScreen passes its size and taps
 * through GameActionHandler as packed Longs. TimedTestScreen passes the pressed-pointer count and
 * positions through TestStateUpdater on every pointer event. isBluetoothReady reads its context
 * from BrightnessController.appContext and checks permissions that depend on the SDK level.
 * enableQrScanner adds a plugin to a ScanEvent controller and logs failures instead of throwing.
 */
package app.util

import android.bluetooth.BluetoothManager
import android.content.Context
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.device.BrightnessController
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.devicetest6.DeviceTestViewModel
import app.game.GameActionHandler
import app.game.GameViewModel
import app.devicetest6.TestStateUpdater
import app.scanner.generated.resources.Res
import kotlin.time.Duration.Companion.milliseconds

/**
 * The composable bodies of the screens in the build; the rest of AppUtils waits under
 * src/left-out at the same path (README).
 */
object AppUtils {

    /**
     * Screen showing the touch targets of [viewModel] on a full-size background.
     */
    @Composable
    fun TouchTestScreen(viewModel: GameViewModel) {
        // Collecting the flow as state makes the screen recompose whenever the view model emits a
        // new state.
        val state by viewModel.state.collectAsState()
        // A currentScreen of 0 gives white points on black; any other value inverts the colors.
        val backgroundColor = if (state.currentScreen == 0) Color.Black else Color.White
        val pointColor = if (state.currentScreen == 0) Color.White else Color.Black
        // The offset is half of the 52dp target, so centeredOn moves the box corner to center it
        // on the point. At density 2 this is 52px, and a point at (100,100) gets corner (48,48),
        // so the 104px box spans 48 to 152.
        val pointSize = with(LocalDensity.current) { 26.dp.toPx() }
        // The container's size spawns the targets and each tap goes to the game (GameActionHandler
        // variants 0 and 1), both packed in a Long.
        Box(
            Modifier.fillMaxSize().background(backgroundColor).windowInsetsPadding(WindowInsets.safeDrawing)
                .onSizeChanged { GameActionHandler(viewModel, 0)(it.packedValue) }
                .pointerInput(viewModel) { detectTapGestures { GameActionHandler(viewModel, 1)(it.packedValue) } }
        ) {
            // A target counts as touched when its index in greenPixels appears in touchedPixels;
            // positions are not compared.
            state.greenPixels.forEachIndexed { index, point ->
                val position = Offset(point as Long)
                val highlighted = state.touchedPixels.contains(index)
                // Targets are always filled, so a touched one gets a green border around its dot.
                TouchTarget(pointColor, highlighted, true, Modifier.offset { position.centeredOn(pointSize) })
            }
            // Taps that missed every target are always drawn highlighted and never filled.
            state.userPixels.forEach { point ->
                val position = Offset(point as Long)
                // A highlighted target that is not filled gets a red border and no dot.
                TouchTarget(pointColor, true, false, Modifier.offset { position.centeredOn(pointSize) })
            }
        }
    }

    /** The top left corner of a box of twice [delta] centered on this position. */
    private fun Offset.centeredOn(delta: Float) = IntOffset((x - delta).toInt(), (y - delta).toInt())

    /**
     * A single round touch target, bordered when [highlighted] and with a center dot when [filled].
     */
    @Composable
    fun TouchTarget(color: Color, highlighted: Boolean, filled: Boolean, modifier: Modifier) {
        // Green marks filled targets and red marks unfilled ones; the color only shows when
        // highlighted is true.
        val borderColor = if (filled) Color.Green else Color.Red
        // Without highlight no border is drawn, so an untouched target shows only its center dot.
        val border = if (highlighted) Modifier.border(1.dp, borderColor, CircleShape) else Modifier
        // The 52dp size must stay twice the 26dp pointSize, or the targets will no longer be
        // centered on their points.
        Box(modifier.size(52.dp).then(border), contentAlignment = Alignment.Center) {
            if (filled) {
                Box(Modifier.size(3.dp).background(color, CircleShape))
            }
        }
    }

    /**
     * Screen of a timed test: header, progress and the overlay of [viewModel].
     */
    @Composable
    fun TimedTestScreen(viewModel: DeviceTestViewModel) {
        // The state is read by every part below, so any change redraws texts, progress and overlay
        // together.
        val state by viewModel.state.collectAsState()
        Box(Modifier.fillMaxSize().background(Color.White)) {
            Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
                // The texts stay dimmed so the touches stand out.
                Column(Modifier.weight(1.0F).windowInsetsPadding(WindowInsets.safeDrawing).padding(20.dp)) {
                    // The title, description and instructions of the current test all use the same
                    // 0.2 alpha.
                    Text(state.currentTest.displayName, Modifier.alpha(0.2F), style = MaterialTheme.typography.titleLarge)
                    Text(state.currentTest.description, Modifier.alpha(0.2F))
                    Text(state.currentTest.instructions, Modifier.alpha(0.2F).padding(top = 10.dp))
                }
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The bar is drawn at full alpha until the test starts and at 0.2 after that;
                    // the label stays at 0.2 throughout.
                    TimerProgress(state.remainingTime, state.timeout, if (!state.testStarted) 1.0F else 0.2F, 0.2F)
                }
            }
            // The overlay marks each touch point.
            Canvas(Modifier.fillMaxSize()) {
                // Each element of touchPoints must be an Offset for the cast to succeed; each one
                // is drawn as a half-transparent circle of 30dp radius.
                state.touchPoints.forEach { drawCircle(Color(4280823352L), 30.dp.toPx(), it as Offset, alpha = 0.5F) }
            }
            // Counts the pressed pointers and passes their positions (TestStateUpdater kinds 0 and
            // 1) on every pointer event.
            Box(Modifier.fillMaxSize().alpha(0.0F).pointerInput(viewModel) {
                awaitPointerEventScope {
                    // The loop ends only when the pointerInput coroutine is cancelled, either
                    // because the view model key changes or the box leaves composition.
                    while (true) {
                        // On a lift event the change is no longer pressed, so the count falls to 0
                        // and the position list is empty.
                        val pressed = awaitPointerEvent().changes.filter { it.pressed }
                        TestStateUpdater(viewModel, 0)(pressed.size)
                        TestStateUpdater(viewModel, 1)(pressed.map { it.position })
                    }
                }
            })
        }
    }

    /**
     * Progress of [elapsed] against [total] (milliseconds) with a label of the elapsed seconds.
     */
    @Composable
    fun TimerProgress(elapsed: Long, total: Long, progressAlpha: Float = 1.0F, textAlpha: Float = 1.0F) {
        // inWholeSeconds truncates, so 2999 ms gives 2.
        val seconds = elapsed.milliseconds.inWholeSeconds
        // Float percentage: 15000 ms of 60000 ms gives 15 / 60 * 100 = 25, so the filled part is
        // 62.5dp wide. A total under 1000 ms makes the divisor 0, and the float result is then
        // Infinity or NaN.
        val progress = seconds.toFloat() / total.milliseconds.inWholeSeconds * 100
        // A 250 by 20 track with the filled part taking progress percent of its width.
        Box(Modifier.width(250.dp).height(20.dp).clip(RoundedCornerShape(50)).background(Color(4293257195L).copy(alpha = progressAlpha))) {
            // A corner size of 50 percent rounds both ends fully, giving a pill shape.
            Box(Modifier.width(250.dp * progress / 100).fillMaxHeight().clip(RoundedCornerShape(50)).background(Color(4280823352L).copy(alpha = progressAlpha)))
        }
        // The label shows the truncated whole seconds, not the raw milliseconds.
        val label = stringResource(Res.string.time_left) + " " + seconds + " " + stringResource(Res.string.seconds)
        Text(
            label, Modifier.padding(10.dp).alpha(textAlpha).fillMaxWidth(), color = Color(4282598211L), fontSize = 14.sp,
            lineHeight = 14.sp, textAlign = TextAlign.Center,
        )
    }

    /**
     * Returns true only when the permission for this SDK level is granted, location is on below
     * Android S, and the Bluetooth adapter exists and is enabled.
     */
    fun isBluetoothReady(): Boolean {
        val appContext = BrightnessController.appContext
        // The lazy delegates defer both system lookups until the adapter is read, which happens
        // only after the checks pass.
        val bluetoothManager by lazy { appContext.getSystemService(BluetoothManager::class.java) }
        val bluetoothAdapter by lazy { bluetoothManager?.adapter }

        /**
         * Check Bluetooth permissions
         */
        val bluetoothScanPermission = android.Manifest.permission.BLUETOOTH_SCAN
        // Fine location is checked only below S and BLUETOOTH_SCAN only from S on; each check
        // short-circuits to true on the other side.
        val advertisePermission = android.Manifest.permission.ACCESS_FINE_LOCATION
        // A value of 0 is PackageManager.PERMISSION_GRANTED.
        val hasBluetoothPermission =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(
                appContext,
                bluetoothScanPermission
            ) == 0
        val hasLocationPermission =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(
                appContext,
                advertisePermission
            ) == 0

        if (hasLocationPermission && hasBluetoothPermission) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                // Below S, a Bluetooth scan also needs a location provider turned on, either GPS
                // or network.
                val locationManager =
                    appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val isLocationEnabled =
                    locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                if (!isLocationEnabled) return false
            }
            // Reading the adapter runs both lazy lookups; a null manager or adapter leads to
            // false.
            val adapter = bluetoothAdapter
            if (adapter != null && adapter.isEnabled) return true
        }
        return false
    }

    /**
     * Wraps onScanned in a QrScannerPlugin and adds it to the controller.
     */
    fun enableQrScanner(controller: app.camera3.ScanEvent, onScanned: (String) -> Unit) {
        android.util.Log.d("QRScanner", "Starting QR scanner")
        android.util.Log.d("QRScanner", "Enabling QR code scanner")
        try {
            controller.addPlugin(app.camera3.QrScannerPlugin(onScanned))
        } catch (e: Exception) {
            android.util.Log.e("QRScanner", "Failed to enable QR scanner: ${e.message}", e)
        }
    }
}
