/*
 * Compose and pointer helpers for the device-test screens. rememberActivityLauncher finds an
 * activity-result registry through the composition local or the context chain, and keeps one
 * registration alive while it stays in composition. The screen composables collect view-model
 * state and draw a scaffold, a dial with markers and a tappable sheet. applyDragDelta,
 * calculateConsumedVelocity and projectVelocity share one projection rule: they keep the
 * coordinate chosen by axis.a and place it on the orientation's axis before positions reach a
 * VelocityTracker or are subtracted. The other functions each work only on their arguments.
 */
package app.scanner.ui

import android.content.Context
import android.content.ContextWrapper
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.util.Log
import android.util.LongSparseArray
import android.view.translation.TranslationResponseValue
import android.view.translation.ViewTranslationResponse
import androidx.activity.compose.ActivityResultLauncherHolder
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intersect
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.emoji2.text.flatbuffer.MetadataList
import app.compass.CompassScreenContent
import app.compass.CompassTopBar
import app.tracking.CompassViewModel
import app.compass.drawAngleMarkers
import app.device.AccelerometerManager
import app.device.AgentLogger
import app.device.BatteryInfo
import app.device.BiometricAuthHelper
import app.device.CameraFacingManager
import app.device.CameraInfo
import app.device.DeviceContextHolder
import app.device.DeviceTestStrings
import app.device.LocationProvider
import app.device.NfcManager
import app.device.SensorTracker
import app.device.SoundTestPlayer
import app.device.VolumeKeyMonitor
import app.onboarding.OnboardingStepBody
import app.onboarding.OnboardingViewModel
import app.scanner.generated.resources.*
import app.ui.components.AppFooter
import app.ui.components.PrimaryButton
import app.ui.components.ScreenScaffold
import app.ui.components.SecondaryButton
import app.ui.components.StepContainer
import app.viewmodel.DeviceViewModel
import diagnostic.model.DevicePlatform
import diagnostic.model.DeviceTestItem
import diagnostic.model.DeviceTestItem2
import diagnostic.model.IndividualTestType
import diagnostic.model.MicrophoneInfo
import diagnostic.model.TestType
import diagnostic.model.microphoneTestTypes
import java.io.IOException
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.Locale
import java.util.UUID
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.capturedKClass
import kotlinx.serialization.internal.SerialDescriptorForNullable
import kotlinx.serialization.json.Json
import org.jetbrains.compose.resources.Font
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import app.activation.Test
import app.activation.UtilRepository
import app.device.AgentContextHolder
import app.device.NfcState
import app.device.SoundPlayer
import app.device.SystemContextHolder
import app.device.VolumeMonitor
import device.VibrationTester
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/**
 * Must be called from composition. It throws IllegalStateException through error when no
 * ActivityResultRegistryOwner is found in LocalActivityResultRegistryOwner or among the context
 * wrappers.
 */
@Composable
fun <I, O> rememberActivityLauncher(
    contract: ActivityResultContract<I, O>,
    callback: (O) -> Unit
): ManagedActivityResultLauncher<I, O> {
    rememberUpdatedState(contract)
    val currentCallback = rememberUpdatedState(callback)
    // rememberSaveable keeps the same registry key across recreation, so a result that arrives
    // after recreation is delivered to this launcher again.
    val key = rememberSaveable { UUID.randomUUID().toString() }
    // With no owner in the composition local, walk the context chain. A non-wrapper context ends
    // the walk with null, and the error below then fires.
    val owner = LocalActivityResultRegistryOwner.current ?: run {
        // LocalContext is read only when the composition local gives null, so a provided owner
        // always wins over the context chain.
        var context: Context? = LocalContext.current
        // Walk up the context wrappers until an owner is found
        while (true) {
            if (context !is ContextWrapper) {
                context = null
                break
            }
            // The wrapper check runs first, so this walk never returns an owner that is not a
            // ContextWrapper.
            if (context is ActivityResultRegistryOwner) {
                break
            }
            context = context.baseContext
        }
        // The nullable cast lets the null from an unsuccessful walk reach the error below instead
        // of throwing ClassCastException.
        context as ActivityResultRegistryOwner?
    }
    val regOwner = owner
        ?: error("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner")
    val registry = regOwner.activityResultRegistry
    // The holder and the returned launcher are remembered, so callers keep one stable object while
    // the registration underneath is swapped.
    val realLauncher = remember { ActivityResultLauncherHolder<I>() }
    // ManagedActivityResultLauncher wraps the holder, so each launch goes through whatever
    // registration the holder has at that moment.
    val returnedLauncher = remember { ManagedActivityResultLauncher<I, O>(realLauncher) }
    // Re-registers whenever the registry, key or contract changes. onDispose unregisters, so the
    // registry never holds a stale entry.
    DisposableEffect(registry, key, contract) {
        // The callback is read through currentCallback, so a new lambda takes effect without
        // registering again.
        realLauncher.launcher = registry.register(key, contract) { result -> currentCallback.value(result) }
        // Disposal runs before each re-registration as well as when the call leaves composition,
        // so at most one entry per key is live.
        onDispose { realLauncher.unregister() }
    }
    return returnedLauncher
}

/**
 * Shows an empty full-screen column that serves as the sheet surface; its background reflects the
 * visibility flag, and any tap calls onHide.
 */
@Composable
fun DismissibleSheet(
    showSheet: Boolean,
    batteryInfo: BatteryInfo,
    onHide: () -> Unit
) {
    // Plain remember keeps the flag across recompositions, but it resets to true when the
    // composable re-enters composition or the activity is recreated.
    val visibility = remember { mutableStateOf(true) }
    // Keyed on showSheet and batteryInfo, so it runs again whenever either of them changes.
    LaunchedEffect(showSheet, batteryInfo) {
        // A key change cancels the running effect before this call starts again with the new
        // values, and visibility is the only state it receives to write back.
        updateSheetVisibility(showSheet, batteryInfo, onHide, visibility)
    }
    // White means the flag is true and yellow means false; for example, after the effect sets it
    // to false, the next recomposition paints yellow.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(if (visibility.value) Color.White else Color.Yellow, RectangleShape)
            .clickable { onHide() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
    }
}

/**
 * Draws the compass dial, the current angle in whole degrees, and markers on top; targetAngle,
 * markedAngles and both rotation values go unchanged to drawAngleMarkers.
 */
@Composable
fun AngleIndicator(
    isTablet: Boolean,
    targetAngle: Float,
    currentRotationDegrees: Int,
    currentRotationAngle: Float,
    markedAngles: Set<Int>
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Tablets draw the whole dial 1.3 times larger. The 240dp canvas stays centered over the
        // 370dp dial.
        Box(
            modifier = Modifier.fillMaxWidth().scale(if (isTablet) 1.3f else 1.0f),
            contentAlignment = Alignment.Center
        ) {
            // The empty contentDescription leaves the dial without a spoken label, and Crop fills
            // the 370dp square even if the drawable's aspect ratio differs.
            Image(
                painter = painterResource(Res.drawable.compass_dial),
                contentDescription = "",
                modifier = Modifier.size(370.dp).offset(x = (-4).dp, y = 0.dp),
                contentScale = ContentScale.Crop
            )
            // toInt truncates toward zero; for example, 359.9 shows 359 and -0.5 shows 0.
            Text(
                text = "${currentRotationAngle.toInt()}\u00b0",
                color = Color(0xFF434343),
                fontSize = 25.sp,
                style = MaterialTheme.typography.titleLarge
            )
            // Box draws its children in order, so the canvas is painted over both the dial and the
            // angle text.
            Canvas(modifier = Modifier.size(240.dp)) {
                drawAngleMarkers(targetAngle, markedAngles, currentRotationDegrees, currentRotationAngle)
            }
        }
    }
}

/**
 * collectAsState ties recomposition of the top bar to uiState emissions, while the content gets
 * the view model itself rather than a snapshot.
 */
@Composable
fun CompassViewModel.TestScaffold() {
    val state = uiState.collectAsState()
    ScreenScaffold(
        topBar = { CompassTopBar(state) },
        content = { CompassScreenContent(this@TestScaffold) }
    )
}

/**
 * Same pattern as TestScaffold: state is collected once here and handed down, with the body
 * wrapped in StepContainer for the given step.
 */
@Composable
fun OnboardingViewModel.StepContent(step: TestStep) {
    val state = uiState.collectAsState()
    StepContainer(step) {
        OnboardingStepBody(state, this@StepContent)
    }
}

/**
 * Records one pointer sample in the VelocityTracker held in state.T. The position is optionally
 * averaged over the last three samples kept in history.c, projected onto one axis, and shifted by
 * offset. history.b is the next slot to overwrite once the window is full, so the same history
 * must be passed for every call of one gesture for the smoothing to work.
 */
fun applyDragDelta(
    state: H0.v_2,
    change: PointerInputChange,
    orientation: Orientation?,
    axis: K1.a_2,
    history: A0.m0_2,
    offset: Offset
) {
    @Suppress("UNCHECKED_CAST")
    val positions = history.c as MutableVector<PointerInputChange>
    var x = change.position.x
    var y = change.position.y
    // On the sample where the pointer goes down (pressed now, not before), the averaging window is
    // emptied and the slot index resets, so an earlier gesture never leaks into this one.
    if (isReleasing(change)) {
        history.b = 0
        positions.clear()
    }
    // Only samples that are neither the press nor the lift are smoothed. Those two samples use the
    // raw position.
    if (!isDragging(change) && !isReleasing(change)) {
        // Keep the last three pointer positions in a ring buffer and average them
        if (positions.size == 3) {
            // When the window is full, the slot at history.b is replaced, so the oldest sample
            // goes in round-robin order. With b at 2, slot 2 is written, b becomes 3, and the
            // check below wraps it to 0.
            positions[history.b++] = change
        } else {
            // While the window holds fewer than three samples, new ones are appended and history.b
            // is left as is.
            positions.add(change)
        }
        if (history.b == 3) {
            history.b = 0
        }
        var sumX = 0f
        for (i in 0 until positions.size) {
            sumX += positions[i].position.x
        }
        // Never divides by zero, because a sample was just added or replaced. For example, x
        // values 10, 20 and 30 average to 20.
        x = sumX / positions.size
        var sumY = 0f
        for (i in 0 until positions.size) {
            sumY += positions[i].position.y
        }
        // With two samples at y 5 and 15 the average is 10; the divisor is the current fill, not
        // always three.
        y = sumY / positions.size
    }
    // Kept mutable because the projection below may replace it with an offset on one axis only.
    var averaged = Offset(x, y)
    // With an orientation set, only the axis selected by axis.a (1 for x, 2 for y) is kept and
    // placed on the orientation's axis. Any other axis.a records the unprojected average.
    if (orientation != null) {
        val value = when (axis.a) {
            1 -> averaged.x
            2 -> averaged.y
            else -> {
                (state.T as VelocityTracker).addPosition(change.uptimeMillis, averaged + offset)
                return
            }
        }
        // For example, Horizontal with axis.a 2 and an average of (12, 30) gives (30, 0): the
        // chosen coordinate moves onto the orientation's axis.
        averaged = if (orientation == Orientation.Horizontal) Offset(value, 0f) else Offset(0f, value)
    }
    (state.T as VelocityTracker).addPosition(change.uptimeMillis, averaged + offset)
}

/**
 * The parameter already has the target type, so the as? cast fails only for null, and null is the
 * one input that reaches the call with the Inconsistent composition message.
 */
fun asComposition(directive: g1.b_2?): g1.b_2 =
    directive as? g1.b_2 ?: d1.k.b("Inconsistent composition")

/**
 * No arguments gives N.t_2(), and a single argument is returned as is, without wrapping.
 */
fun combine(vararg directives: N.r_2): N.r_2 {
    // asList wraps the vararg array without copying, so the list given for two or more directives
    // is a view of that array.
    val list = directives.asList()
    return when {
        list.isEmpty() -> N.t_2()
        list.size == 1 -> list[0]
        else -> N.s_2(list)
    }
}

/**
 * Pushes translated text into matching semantics nodes. Responses are read in index order and each
 * is handled on its own, so a key that matches nothing never stops the rest.
 */
fun applyTranslations(
    containerView: v1.d_2,
    mapping: LongSparseArray<ViewTranslationResponse?>
) {
    // Entries with a null response, value or text, or a key with no node, are skipped silently.
    for (index in 0 until mapping.size()) {
        // get returns null both for a stored null and for a missing key, and the continue skips
        // both.
        val key = mapping.keyAt(index)
        val response = mapping.get(key) ?: continue
        val value: TranslationResponseValue = a2.a_2.h(response) ?: continue
        val text = value.text ?: continue
        // The Long key is narrowed to Int to look up the node.
        val node = containerView.c()[key.toInt()]?.semanticsNode ?: continue
        // Nodes without a text substitution action keep their text. The replacement is plain text,
        // so any styling is dropped.
        node.unmergedConfig.getOrNull(SemanticsActions.SetTextSubstitution)
            ?.action
            ?.invoke(AnnotatedString(text.toString()))
    }
}

/**
 * Recurses through nested nullable wrappers to the innermost descriptor and returns its captured
 * class, which is null when none was captured.
 */
fun SerialDescriptor.unwrapSource(): KClass<*>? {
    if (this is SerialDescriptorForNullable) {
        return original.unwrapSource()
    }
    return capturedKClass
}

/**
 * Opposite-facing subtracts and same-facing adds. The +360 keeps the result non-negative for
 * inputs 0 to 359. For example, source 90 and destination 270 give 180 when opposite and 0
 * otherwise.
 */
fun getRelativeImageRotation(destinationRotationDegrees: Int, sourceRotationDegrees: Int, isOppositeFacing: Boolean): Int {
    // Kotlin % keeps the sign of the dividend, so inputs outside 0 to 359 can give negative
    // results; for example, opposite-facing with source 0 and destination 400 gives -40.
    // Same-facing with source 270 and destination 180 gives 450 % 360 = 90.
    val resultDegrees = if (isOppositeFacing) {
        (sourceRotationDegrees - destinationRotationDegrees + 360) % 360
    } else {
        (sourceRotationDegrees + destinationRotationDegrees) % 360
    }
    // The message string is built only when this check passes, so when it fails no string
    // formatting is done.
    if (I6.y_2.z(I6.y_2.R("CameraOrientationUtil"), 2)) {
        I6.y_2.i("CameraOrientationUtil", "getRelativeImageRotation: destRotationDegrees=$destinationRotationDegrees, sourceRotationDegrees=$sourceRotationDegrees, isOppositeFacing=$isOppositeFacing, result=$resultDegrees")
    }
    return resultDegrees
}

/**
 * Without coordinates the result is false. Otherwise the bounds test is inclusive on all four
 * edges.
 */
fun isCoordinateInBounds(
    manager: W0.b0_2,
    isInclusive: Boolean
): Boolean {
    val coordinates = manager.d?.c() ?: return false
    val bounds = P.o_2.y(coordinates)
    val point = manager.l(isInclusive)
    // For example, bounds from (0, 0) to (100, 50) and a point at (100, 50) count as inside.
    if (bounds.left <= point.x && point.x <= bounds.right) {
        if (bounds.top <= point.y && point.y <= bounds.bottom) {
            return true
        }
    }
    return false
}

/**
 * Returns how far one change moved since its previous sample, with both points projected onto the
 * same axis. It returns zero for an already-consumed change when consume is false.
 */
fun calculateConsumedVelocity(
    change: PointerInputChange,
    orientation: Orientation?,
    axis: K1.a_2,
    consume: Boolean
): Offset {
    var previous = change.previousPosition
    if (orientation != null) {
        // An axis.a other than 1 or 2 leaves previous raw, which matches projectVelocity returning
        // the raw position in the same case.
        val value = when (axis.a) {
            1 -> previous.x
            2 -> previous.y
            else -> null
        }
        if (value != null) {
            previous = if (orientation == Orientation.Horizontal) Offset(value, 0f) else Offset(0f, value)
        }
    }
    // Both points are projected the same way before subtracting. For example, Horizontal with
    // axis.a 1, position (30, 50) and previous (10, 40) gives (20, 0).
    val delta = projectVelocity(change, orientation, axis) - previous
    // A change that is already consumed contributes nothing unless consume is true.
    if (!consume && change.isConsumed) {
        return Offset.Zero
    }
    return delta
}

/**
 * Keeps one coordinate and zeroes the other; for example, Vertical with axis.a 1 and position (7,
 * 9) gives (0, 7).
 */
fun projectVelocity(
    change: PointerInputChange,
    orientation: Orientation?,
    axis: K1.a_2
): Offset {
    // With no orientation, or an axis.a other than 1 or 2, the raw position is returned.
    if (orientation == null) {
        return change.position
    }
    val value = when (axis.a) {
        1 -> change.position.x
        2 -> change.position.y
        else -> return change.position
    }
    return if (orientation == Orientation.Horizontal) Offset(value, 0f) else Offset(0f, value)
}

/**
 * True if any LinkAnnotation range intersects the whole text range. Null annotations give false.
 */
fun hasUrlSpan(text: AnnotatedString): Boolean {
    val length = text.text.length
    val annotations = text.annotations
    if (annotations != null) {
        for (i in annotations.indices) {
            val range = annotations[i]
            // The loop returns on the first matching link, so later annotations are not checked.
            if (range.item is LinkAnnotation && intersect(0, length, range.start, range.end)) {
                return true
            }
        }
    }
    return false
}
