/*
 * Implements a two-argument function whose behaviour is picked by kind, which is fixed together
 * with one receiver at construction. Each invoke casts the receiver and arguments to what its kind
 * expects. Most kinds call a composable helper with p1 as composer and return Unit, and kinds 7 to
 * 9 read one value between a composer.Z and composer.p(false) pair. The rest compute a result such
 * as anchor offsets for Hidden, PartiallyExpanded and Expanded, a pattern match or a running
 * count. Kinds 19 to 21 walk packed scatter-set metadata under a lock, and kinds 20 and 21 call
 * the chosen continuation only after the lock is released.
 */
package app.coroutines

import android.app.RemoteAction
import android.graphics.RectF
import android.media.AudioManager
import android.os.Build
import android.os.Vibrator
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.textclassifier.TextClassification
import battery.BatteryState
import bluetooth.BluetoothScanState
import checks.ChecksState
import com.ralrovio.adcentral.diagnostic.mobile.MainActivity
import app.compat.ResourceWrapper
import app.device.AgentContextHolder
import app.device.AudioRecorder
import app.device.BatteryInfo
import app.device.CameraInfo
import app.device.DeviceContextHolder
import app.device.LocationMapView
import app.device.SensorTracker
import app.device.SoundPlayer
import app.device.SystemContextHolder
import device.VibrationTester
import app.device.VolumeMonitor
import app.lordetor.DeviceTestController
import app.game.GameViewModel
import app.ui.helpers.ComposeHelpers
import audio.jack.AudioJackDetection
import audio.jack.AudioPolicyParser
import audio.jack.DeviceBrands
import audio.jack.JackSource
import audio.jack.WiredHeadTypes
import diagnostic.model.DeviceCapabilitiesInfo
import diagnostic.model.DevicePlatform
import diagnostic.model.DeviceTestItem
import diagnostic.model.TabletModels
import panel.PanelComposables
import panel.PanelView
import session.TestSessionViewModel
import ui.MainScreen
import util.BatteryComposables
import app.util.DeviceTestComposables
import util.DeviceTestSectionHelper
import util.TestScreens
import viewmodel.DeviceTestViewModel
import java.io.File
import java.util.Locale
import java.util.regex.Pattern

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.scanner.ui.DeviceTestScreen
import app.viewmodel.DeviceViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * kind and receiver stay fixed for the instance's life, so one instance always runs the same
 * branch. p2 is ignored by every composable kind.
 */
class DispatchingLambda(
    val kind: Int,
    val receiver: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * The first argument is dropped; only kind and receiver are kept.
     */
    constructor(ignored: Int, kind: Int, receiver: Any?) : this(kind, receiver)

    /**
     * Each kind expects its own receiver type and argument types. A kind paired with the wrong
     * receiver fails with ClassCastException, and every kind above 28 takes the final branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        // Kind 0 reads pan and zoom from p1 and p2 as Float, so a boxed Double or Int argument
        // throws ClassCastException.
        0 -> {
            val panState = receiver as A0.Y0
            val pan = p1 as Float
            val zoom = p2 as Float
            val coroutineScope = panState.x0()
            // A fresh A0.X0 is built on every call and carries the pan state, pan and zoom, so
            // concurrent calls do not share it.
            val lambda = A0.X0(panState, pan, zoom, null)
            // The launch happens asynchronously, and true is returned immediately whatever its
            // outcome.
            d6.v_2.s(coroutineScope, null, lambda, 3)
            true
        }
        // Kinds 2, 4, 5, 6, 10, 12, 15, 16, 23, 24, 26, 28 and the final branch share one shape.
        // Each casts the receiver, passes p1 as composer with d1.p_2.E(1) as the flags, ignores p2
        // and returns Unit.
        2 -> {
            val controller = receiver as W0.b0_2
            L0.V.i(controller, p1 as app.ui2.F_2, d1.p_2.E(1))
            Unit
        }
        // Kind 3 never reads p1, and only the field a of the z1.b_2 in p2 reaches tracker.e.
        3 -> {
            val tracker = receiver as L0.h0_2
            val change = p2 as z1.b_2
            tracker.e(change.a)
            Unit
        }
        4 -> {
            val source = receiver as L0.B0
            // Kind 4 passes the flags first and the composer second, the reverse of kind 2's
            // argument order. Kind 12 uses the same order as kind 4.
            source.a(d1.p_2.E(1), p1 as app.ui2.F_2)
            Unit
        }
        5 -> {
            val batteryInfo = receiver as BatteryState
            val composer = p1 as app.ui2.F_2
            val changedFlags = d1.p_2.E(1)
            BatteryComposables.BatteryScreen(batteryInfo, composer, changedFlags)
            Unit
        }
        6 -> {
            val deviceInfo = receiver as BluetoothScanState
            val composer = p1 as app.ui2.F_2
            val changedFlags = d1.p_2.E(1)
            DeviceTestComposables.BluetoothScanScreen(deviceInfo, composer, changedFlags)
            Unit
        }
        // Kinds 7, 8 and 9 return a value rather than Unit, and each passes its own constant to Z.
        // If the read throws, p(false) is not reached.
        7 -> {
            val labelSource = receiver as O0.d_2
            val composer = p1 as app.ui2.F_2
            // Z and p(false) are called as a pair around the read, so they stay balanced.
            composer.Z(666084174)
            val createValue = labelSource.b
            composer.p(false)
            createValue
        }
        8 -> {
            val textClassification = receiver as TextClassification
            val composer = p1 as app.ui2.F_2
            composer.Z(950061013)
            val label: CharSequence? = textClassification.label
            // A null label becomes the string "null".
            val spread = label.toString()
            composer.p(false)
            spread
        }
        9 -> {
            val remoteAction = receiver as RemoteAction
            val composer = p1 as app.ui2.F_2
            composer.Z(-1376593684)
            val text = remoteAction.title.toString()
            composer.p(false)
            text
        }
        10 -> {
            val viewModel = receiver as GameViewModel
            TestScreens.GameScreen(viewModel, p1 as app.ui2.F_2, d1.p_2.E(1))
            Unit
        }
        // Kind 11 takes an N1.w_2 in p1 and a z1.b_2 in p2, and writes that field a into
        // controller.S, replacing the earlier value.
        11 -> {
            val controller = receiver as S5.r_2
            (p1 as N1.w_2).a()
            val change = p2 as z1.b_2
            // p1's a() runs before the new value is stored.
            controller.S = change.a
            Unit
        }
        12 -> {
            val renderer = receiver as app.dispatch.G_2
            renderer.a(d1.p_2.E(1), p1 as app.ui2.F_2)
            Unit
        }
        13 -> {
            val showValue = a1.x0_2.PartiallyExpanded
            val myVal2 = a1.x0_2.Expanded
            val scrollState = receiver as a1.w0_2
            val sheetDragHandle = p1 as q2.l_2
            // sheetHeight is the field a of the q2.a_2 in p2. q2.a_2.g turns it into the value
            // that is converted to panTranslation, the Hidden offset.
            val sheetHeight = (p2 as q2.a_2).a
            val panTranslation = q2.a_2.g(sheetHeight).toFloat()
            // A LinkedHashMap keeps insertion order, so the anchors appear as Hidden, then
            // PartiallyExpanded and then Expanded, each only when it was added.
            val stateMapping = java.util.LinkedHashMap<a1.x0_2, Float>()
            stateMapping[a1.x0_2.Hidden] = panTranslation
            // The low 32 bits of sheetDragHandle.a serve as content height. Example:
            // panTranslation 1000 and content 700 give Hidden 1000, PartiallyExpanded 500 and
            // Expanded 300. Content 300 gives no PartiallyExpanded, and Expanded 700.
            if ((4294967295L and sheetDragHandle.a).toInt() > panTranslation / 2) {
                stateMapping[showValue] = panTranslation / 2.0f
            }
            // The mask keeps the low 32 bits, and toInt reads them as a signed Int. A low half
            // with its top bit set therefore gives a negative height.
            val rawHeight = (4294967295L and sheetDragHandle.a).toInt()
            // Zero content height leaves no Expanded anchor, so only Hidden (and possibly
            // PartiallyExpanded) remain.
            if (rawHeight != 0) {
                // max clamps the Expanded offset at 0. For example, panTranslation 1000 with
                // content 1200 gives Expanded 0 rather than -200.
                stateMapping[myVal2] = kotlin.math.max(0.0f, panTranslation - rawHeight)
            }
            // The anchor map goes into app.tasks.B_2, and that object is returned with nextState
            // as a Pair.
            val pinchDetector = app.tasks.B_2(stateMapping)
            // The current ordinal picks the nearest anchor that exists, falling back to Hidden. An
            // ordinal outside 0..2 throws.
            val nextState = (scrollState.c.h.value as a1.x0_2).ordinal.let { ordinal ->
                when (ordinal) {
                    2 -> when {
                        stateMapping.containsKey(showValue) -> showValue
                        stateMapping.containsKey(myVal2) -> myVal2
                        else -> a1.x0_2.Hidden
                    }
                    1 -> if (stateMapping.containsKey(myVal2)) myVal2 else a1.x0_2.Hidden
                    0 -> a1.x0_2.Hidden
                    else -> throw A4.b_2(0)
                }
            }
            Pair(pinchDetector, nextState)
        }
        // Kind 14 takes the patterns as receiver, the text in p1 and a start index in p2, and
        // reports the earliest position at which any pattern matches.
        14 -> {
            val patterns = receiver as List<String>
            val text = p1 as CharSequence
            val startIndex = p2 as Int
            when {
                // With one pattern the direct search is used. An empty list takes the loop path
                // and yields null.
                patterns.size == 1 -> {
                    val firstPattern = patterns.single()
                    val index = a6.g_2.U(text, firstPattern, startIndex, false, 4)
                    // A negative result from U means no match here and gives null. A match pairs
                    // its index with the pattern.
                    if (index >= 0) Pair(index, firstPattern) else null
                }
                else -> {
                    // A negative start is clamped to 0. The scan runs up to text.length inclusive,
                    // and at each index the first pattern in list order that matches wins. For
                    // example, ["ab", "abc"] on "xabc" gives (1, 2).
                    val firstIndex = if (startIndex < 0) 0 else startIndex
                    var match: Pair<Int, String>? = null
                    // A firstIndex beyond text.length gives an empty range, so the loop never runs
                    // and match stays null.
                    for (index in firstIndex..text.length) {
                        // A String text goes to a6.n_2.I and any other CharSequence goes to
                        // a6.g_2.X. Both receive the pattern, its full length and the current
                        // index.
                        val targetPattern = if (text is String) {
                            patterns.firstOrNull { a6.n_2.I(0, index, it.length, it, text, false) }
                        } else {
                            patterns.firstOrNull { a6.g_2.X(it, 0, text, index, it.length, false) }
                        }
                        if (targetPattern != null) {
                            match = Pair(index, targetPattern)
                            break
                        }
                    }
                    // match holds only the first hit, because the loop breaks as soon as a pattern
                    // matches at the current index.
                    match
                }
            }?.let {
                // The result is (match index, pattern length), or null when nothing matches.
                Pair(it.first, it.second.length)
            }
        }
        15 -> {
            val controller = receiver as ChecksState
            TestScreens.ChecksScreen(controller, p1 as app.ui2.F_2, d1.p_2.E(1))
            Unit
        }
        16 -> {
            val widgetInfo = receiver as () -> Unit
            ComposeHelpers.ActionContent(widgetInfo, p1 as app.ui2.F_2, d1.p_2.E(1))
            Unit
        }
        // Kind 17 reads only p2 and ignores p1. It returns Unit whatever p2 holds, and a value of
        // none of the three types does nothing.
        17 -> {
            val store = receiver as n1.j_2
            val sdkVersion = p2

            // The three type checks are independent, so a value matching several types is handled
            // by each of them in order.
            when (sdkVersion) {
                is d1.f_2 -> {
                    val scope = sdkVersion
                    // The set is created on first use and kept in store.h for later calls.
                    val set = store.h ?: t0.G_2().also { store.h = it }
                    set.j(scope)
                    store.f.b(scope)
                }
                else -> Unit
            }

            when (sdkVersion) {
                is app.ui2.C0_2 -> store.e(sdkVersion)
                else -> Unit
            }

            when (sdkVersion) {
                is d1.r0_2 -> sdkVersion.d()
                else -> Unit
            }
            Unit
        }
        18 -> {
            val composer = p1 as app.ui2.F_2
            val changedFlags = p2 as Int

            // Kind 18 ignores the receiver, and only the low two bits of changedFlags reach R. For
            // example, flags 2 give R(0, false) and flags 3 give R(1, true).
            if (composer.R(1 and changedFlags, (3 and changedFlags) != 2)) {
                throw NullPointerException()
            } else {
                composer.U()
            }
            Unit
        }
        // Kind 19 holds validators.a_3 for its whole body. Both walks and the final
        // validators.d.b() therefore happen as one step for other code that locks the same object.
        19 -> {
            val validators = receiver as app.ui2.X_2
            val overlayPanel = p1 as Set<Any?>
            synchronized(validators.a_3) {
                val observed = validators.b
                // One DispatchingCallback of kind 28, holding overlayPanel and validators, is
                // built per call and reused for every element of validators.b.
                val action = DispatchingCallback(28, overlayPanel, validators)
                // Walks the occupied slots of each scatter-set metadata group.
                val elements = observed.b
                val metadata = observed.a
                // lastIndex is metadata.size - 2, so a metadata array of fewer than 2 Longs makes
                // it negative and skips the walk entirely.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var index = 0
                    while (true) {
                        var slot = metadata[index]
                        // Each Long in metadata packs 8 one-byte slot markers. This test passes
                        // only when at least one of the 8 bytes marks an occupied slot, so fully
                        // empty groups are skipped without a per-slot loop.
                        if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                            // count is 8 for every group before lastIndex and 7 for the group at
                            // lastIndex. For example, index - lastIndex = -3 gives inv() = 2 and
                            // ushr 31 = 0, so count = 8. index == lastIndex gives inv() = -1 and
                            // ushr 31 = 1, so count = 7.
                            val count = 8 - ((index - lastIndex).inv() ushr 31)
                            for (offset in 0 until count) {
                                // A byte below 128 (high bit clear) marks an occupied slot. The
                                // element sits at index * 8 + offset.
                                if ((slot and 255L) < 128L) {
                                    // For example, group index 2 with offset 5 reads elements[21],
                                    // since index shl 3 is 16.
                                    action.invoke(elements[(index shl 3) + offset])
                                }
                                slot = slot shr 8
                            }
                            // A short group is always the last one, so the walk ends here.
                            if (count != 8) break
                        }
                        // This exit is reached at lastIndex only when that group had no occupied
                        // slot. Otherwise the short-group break above ends the walk first.
                        if (index == lastIndex) break
                        index++
                    }
                }

                // The second set is walked the same way, and every element receives w(Unit) while
                // the lock is still held.
                val pending = validators.d
                val pendingElements = pending.b
                val pendingMetadata = pending.a
                val pendingLastIndex = pendingMetadata.size - 2
                if (pendingLastIndex >= 0) {
                    var index = 0
                    while (true) {
                        var slot = pendingMetadata[index]
                        if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                            val count = 8 - ((index - pendingLastIndex).inv() ushr 31)
                            for (offset in 0 until count) {
                                if ((slot and 255L) < 128L) {
                                    (pendingElements[(index shl 3) + offset] as f6.q_2).w(Unit)
                                }
                                slot = slot shr 8
                            }
                            if (count != 8) break
                        }
                        if (index == pendingLastIndex) break
                        index++
                    }
                }
                // validators.d.b() runs after every pending element has received w(Unit), still
                // inside the synchronized block.
                validators.d.b()
            }
            Unit
        }
        20 -> {
            val item = receiver as d1.z0_2
            val panel = p1 as Set<Any?>
            // Elements are collected under item.c, but the returned continuation is resumed only
            // after the lock is released.
            val continuation = synchronized(item.c) {
                // Changes are recorded only while the state is at or past Idle. Otherwise nothing
                // is queued or resumed.
                if ((item.u.value as d1.v0_2) >= d1.v0_2.Idle) {
                    // item.h collects each accepted element through its a method. It is read once
                    // under the lock, before any element is added.
                    val previous = item.h
                    // An e1.h set is walked through the scatter set in its field S, using the same
                    // slot test as kind 19. Any other Set uses its iterator, and both paths apply
                    // the same r1.u_2 filter.
                    if (panel is e1.h) {
                        val wrapped = panel.S
                        val elements = wrapped.b
                        val metadata = wrapped.a
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var index = 0
                            while (true) {
                                var slot = metadata[index]
                                if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                    val count = 8 - ((index - lastIndex).inv() ushr 31)
                                    for (offset in 0 until count) {
                                        if ((slot and 255L) < 128L) {
                                            val element = elements[(index shl 3) + offset]
                                            // An r1.u_2 element is recorded only when f(1) holds.
                                            // Elements of any other type are always recorded.
                                            if (element !is r1.u_2 || element.f(1)) {
                                                previous.a(element)
                                            }
                                        }
                                        slot = slot shr 8
                                    }
                                    if (count != 8) break
                                }
                                if (index == lastIndex) break
                                index++
                            }
                        }
                    } else {
                        for (element in panel) {
                            if (element !is r1.u_2 || element.f(1)) {
                                previous.a(element)
                            }
                        }
                    }
                    // item.y() runs once, after all elements are recorded, and its result becomes
                    // continuation.
                    item.y()
                } else {
                    null
                }
            }
            // continuation is null when the state was below Idle. Otherwise it is cast to d6.g_2
            // before m is called.
            if (continuation != null) {
                (continuation as d6.g_2).m(Unit)
            }
            Unit
        }
        // Kind 21 uses observerState.a_3 as the lock and hands back observerState.f only when the
        // check below succeeds.
        21 -> {
            val observerState = receiver as app.ui2.H0_2
            val modifiedModels = p1 as Set<Any?>
            // Only a single continuation is chosen under the lock, and w(Unit) runs after it is
            // released.
            val continuation = synchronized(observerState.a_3) {
                val memory = observerState.d
                // Without memory, the decision is delegated to E5.m_2.d0 against observerState.b.
                // With memory, any one stored element found in modifiedModels is enough, and the
                // scan stops at the first hit.
                if (memory == null) {
                    if (E5.m_2.d0(modifiedModels, observerState.b)) observerState.f else null
                } else {
                    val availableSlots = memory.b
                    val metadata = memory.a
                    // base is metadata.size - 2. A negative base skips the walk, leaves slotsMatch
                    // false and yields null.
                    val base = metadata.size - 2
                    var slotsMatch = false
                    if (base >= 0) {
                        var index = 0
                        outer@ while (true) {
                            var detectedSlot = metadata[index]
                            val invertedSlot = (detectedSlot.inv() shl 7) and detectedSlot and -9187201950435737472L

                            if (invertedSlot != -9187201950435737472L) {
                                val mirror = 8 - ((index - base).inv() ushr 31)

                                for (mix in 0 until mirror) {
                                    if ((detectedSlot and 255L) < 128L) {
                                        val slotNum = (index shl 3) + mix
                                        val slotItem = availableSlots[slotNum]

                                        // For example, stored elements a and b with modifiedModels
                                        // holding only b end the walk at b with slotsMatch true. A
                                        // modifiedModels holding neither a nor b leaves it false.
                                        if (modifiedModels.contains(slotItem)) {
                                            slotsMatch = true
                                            break@outer
                                        }
                                    }

                                    detectedSlot = detectedSlot shr 8
                                }

                                // A short group ends the walk, as in kind 19.
                                if (mirror != 8) break
                            }

                            if (index == base) break
                            index++
                        }
                    }

                    // observerState.f is chosen only on a hit. A null result leaves
                    // continuation?.w(Unit) with nothing to call.
                    if (slotsMatch) observerState.f else null
                }
            }
            continuation?.w(Unit)
            Unit
        }
        // Kind 22 converts both RectF arguments through A1.E_2.D and returns the branch's result
        // rather than Unit. Any S other than 0, negatives included, takes the second branch.
        22 -> {
            val resizer = receiver as app.convert.H_2
            val source = (p1 as RectF).let { A1.E_2.D(it) }
            val target = (p2 as RectF).let { A1.E_2.D(it) }
            when (resizer.S) {
                0 -> source.g(target)
                else -> target.a(source.b())
            }
        }
        23 -> {
            val viewModel = receiver as DeviceTestViewModel
            ComposeHelpers.DeviceTestContent(viewModel, p1 as app.ui2.F_2, d1.p_2.E(1))
            Unit
        }
        24 -> {
            val viewModel = receiver as TestSessionViewModel
            ComposeHelpers.TestSessionContent(viewModel, p1 as app.ui2.F_2, d1.p_2.E(1))
            Unit
        }
        // Kind 25 takes a running count in p1 and a keyed element in p2. The element is checked
        // against what collector.W.q gives for the same key, and the result is the next count.
        25 -> {
            val collector = receiver as h6.p_2
            var expectedIndex = p1 as Int
            val emittedValue = p2 as H5.f_2
            val emittedKey = emittedValue.key
            val previousValue = collector.W.q(emittedKey)

            when {
                // For any other key, the same instance must be present in both contexts. A
                // mismatch returns Integer.MIN_VALUE, so the running count can no longer equal the
                // expected total.
                emittedKey !== d6.q_2.T -> if (emittedValue === previousValue) expectedIndex + 1 else Integer.MIN_VALUE
                else -> {
                    // For key d6.q_2.T both values are cast to d6.V?, so a non-null value of
                    // another type throws ClassCastException.
                    val expectedParent = previousValue as d6.V?
                    var currentChild = emittedValue as d6.V?
                    while (true) {
                        // A null element ends the walk, and the check below then passes only when
                        // previousValue is also null.
                        if (currentChild == null) {
                            currentChild = null
                            break
                        }

                        // The walk climbs through parents only while the current element is an
                        // i6.t_2. It stops at the first element equal to previousValue or of
                        // another type.
                        if (currentChild === expectedParent || currentChild !is i6.t_2) {
                            break
                        }

                        // d6.c0_2.T.get reads a handle for the current element, and a missing
                        // handle or parent ends the walk at null.
                        val childHandle = d6.c0_2.T.get(currentChild) as d6.j_2?
                        currentChild = if (childHandle != null) childHandle.parent else null
                    }

                    // An emission whose parent chain does not reach previousValue is rejected with
                    // this exception.
                    if (currentChild !== expectedParent) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\t" +
                                "Child of " + currentChild + ", expected child of " + expectedParent + ".\n\t\t" +
                                "FlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\t" +
                                "To mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }

                    // A null previousValue leaves the count unchanged. A match adds one.
                    if (expectedParent != null) {
                        // For example, a count of 3 gives 4 when the chain reaches a non-null
                        // previousValue.
                        expectedIndex + 1
                    } else {
                        expectedIndex
                    }
                }
            }
        }
        26 -> {
            val panelView = receiver as PanelView
            PanelComposables.Panel(panelView, p1 as app.ui2.F_2, d1.p_2.E(1))
            Unit
        }
        28 -> {
            val screen = receiver as DeviceTestController
            DeviceTestSectionHelper.Section(screen, p1 as app.ui2.F_2, d1.p_2.E(1))
            Unit
        }
        else -> {
            // The final branch also takes kinds 1 and 27 and any negative kind, since none of them
            // has its own branch.
            val testItem = receiver as DeviceTestItem
            val composer = p1 as app.ui2.F_2
            ComposeHelpers.DeviceTestItemContent(testItem, composer, d1.p_2.E(1))
            Unit
        }
    }
}
