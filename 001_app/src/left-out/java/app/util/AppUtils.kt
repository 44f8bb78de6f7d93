/*
 * Helpers grouped in one object: duration formatting, byte and stream copying, bitmap compression,
 * Android version shims for edge effects and rounded corners, camera flash detection, and parsers
 * for dimensions, tile modes and colors. The suspend extensions handle pointer input for text
 * selection. Each takes the first down change, reports a start to a result or manager, waits for
 * the drag through P_2.d, consumes remaining changes and reports the end. On CancellationException
 * they report a cancel and rethrow, so the coroutine still stops, while handleTextFieldPress
 * instead always calls manager.k() once a selection has started.
 */
package app.util

import A.F0_2
import A.Q_2
import A.U_2
import A.x0_2

import A0.P_2
import A0.T0_2
import A0.a1_2
import A0.i1_2

import A1.E_2
import A1.X_2

import E0.l0_2

import L0.c0_2
import L0.h0_2
import L0.p0_2
import L0.u0_2

import N1.J_2
import N1.N_2

import U1.k0_2

import W0.H_2
import W0.b0_2

import app.dispatch.D0_2
import app.dispatch.N0_2
import app.dispatch.O0_2
import app.dispatch.a0_2

import android.bluetooth.BluetoothManager
import android.content.Context
import android.graphics.Bitmap
import android.hardware.camera2.CameraCharacteristics
import android.location.LocationManager
import android.media.ImageReader
import android.os.Build
import android.util.Log
import android.view.Display
import android.view.RoundedCorner
import android.view.View
import android.widget.EdgeEffect

import androidx.camera.camera2.internal.compat.quirk.FlashAvailabilityBufferUnderflowQuirk
import androidx.compose.ui.input.pointer.PointerInputEventHandler

import app.convert.M_2

import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.nio.Buffer
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import diagnostic.model.Z_2

import n.D_2

import z6.A_2

/**
 * Extension members declared in this object need AppUtils in scope, through with(AppUtils) or an
 * import of the member, before they can be called on their receivers.
 */
object AppUtils {

    @JvmField
    var instance: G1.f_2? = null

    fun formatDuration(micros: Long): String {
        // Example: 3,723,004,000 micros gives "01:02:03.004". Hours are not wrapped, so 100 hours
        // prints as "100".
        val totalMillis = TimeUnit.MICROSECONDS.toMillis(micros)
        // Sub-millisecond micros are dropped by truncation, so 1,999 micros counts as 1 ms.
        val hours = TimeUnit.MILLISECONDS.toHours(totalMillis)
        // Each smaller unit is taken from what is left after the larger ones, which keeps minutes
        // and seconds within 0 to 59 for non-negative input.
        val minutes = TimeUnit.MILLISECONDS.toMinutes(totalMillis - TimeUnit.HOURS.toMillis(hours))
        val seconds = TimeUnit.MILLISECONDS.toSeconds(totalMillis - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes))
        val milliseconds = totalMillis - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes) - TimeUnit.SECONDS.toMillis(seconds)

        // Locale.US keeps ASCII digits whatever the device locale is.
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", hours, minutes, seconds, milliseconds)
    }

    /**
     * Math.round on a Float rounds half up, so 2.5 becomes 3 and -2.5 becomes -2, for each of the
     * four values.
     */
    fun z1.c_2.toIntRect(): q2.k = q2.k(
        Math.round(a),
        Math.round(b),
        Math.round(c),
        Math.round(d)
    )

    // enableQrScanner is in src/main at the same path.

    fun startsWithBytes(bytes: ByteArray, signature: ByteArray?): Boolean {
        // A null or longer signature gives false; an empty signature gives true.
        if (signature == null || signature.size > bytes.size) return false
        // all stops at the first mismatch, and the size check above keeps every signature index
        // within bytes.
        return signature.indices.all { bytes[it] == signature[it] }
    }

    /**
     * out is only appended to, so items from earlier calls stay ahead of this tree's items.
     */
    fun flattenInto(node: N.r_2, out: ArrayList<Any?>) {
        // Flattens depth-first in child order. A child that is not N.r_2 makes the cast throw.
        when (node) {
            is N.s_2 -> node.a.forEach {
                flattenInto(it as N.r_2, out)
            }
            is x0_2 -> out.add(node.a)
            else -> out.add(Q_2(node))
        }
    }

    // TouchTestScreen, TouchTarget, TimedTestScreen and TimerProgress are in src/main at the same
    // path.

    suspend fun N_2.handleDragGesture(
        result: h0_2,
        onEvent: N1.n_2,
        i: Int
    ) {
        // A CancellationException from any await below reports onCancel and is rethrown, so the
        // coroutine still cancels.
        try {
            // Only the first change of the event is used, and first() throws
            // NoSuchElementException when the event has none.
            val change = onEvent.a.first()
            val pointerId = change.a
            // A count above 2 picks f and anything else picks e. This lines up with
            // handleTextFieldPress, where 2 maps to e and 3 or more to f.
            result.d(change.c, if (i > 2) W0.A_2.f else W0.A_2.e)
            val dragStart = S5.r_2()
            // packed unspecified offset
            dragStart.S = 9205357640488583168L
            // A null result from the timed wait is treated as Timeout, which falls through to the
            // drag loop.
            val outcome = (this.k(this.e().c(), i1_2(pointerId, dragStart, null)) as W0.m_2?)
                ?: W0.m_2.Timeout
            // Cancel and Up end the gesture before any drag tracking starts.
            if (outcome == W0.m_2.Cancel) {
                result.onCancel()
                return
            }
            if (outcome == W0.m_2.Up) {
                result.a()
                return
            }
            if (outcome == W0.m_2.Drag) {
                // Only a Drag outcome reports the offset that the wait wrote into dragStart.
                result.e(dragStart.S)
            }
            // On success, remaining changes that pass N1.v_2.c are consumed before completion is
            // reported.
            if (P_2.d(this, pointerId, c0_2(result, 2)) as Boolean) {
                this.X.k0.a.forEach { pointer ->
                    if (N1.v_2.c(pointer)) {
                        pointer.a()
                    }
                }
                result.a()
            } else {
                result.onCancel()
            }
        } catch (c: CancellationException) {
            result.onCancel()
            throw c
        }
    }

    suspend fun N_2.handlePointerEvent(
        result: h0_2,
        onEvent: N1.n_2
    ) {
        try {
            val change = onEvent.a.first()
            // The result for the first change's pointer is cast, so a non-null value of another
            // type throws ClassCastException.
            val longPress = P_2.b(this, change.a) as N1.w_2?
            if (longPress != null) {
                val position = longPress.c
                val touchSlop = P_2.f(this.e(), change.i)
                // Selection starts only if the pointer is still within touch slop of the
                // long-press position. Otherwise, or with no long press, nothing is reported.
                if (z1.b_2.c(z1.b_2.d(change.c, position)) < touchSlop) {
                    // The start is reported at the long-press position, not at where the pointer
                    // is now.
                    result.d(position, H_2.a)
                    // The drag wait follows the long press's pointer rather than the first
                    // change's, and c0_2 is given 1 where handleDragGesture passes 2.
                    if (P_2.d(this, longPress.a, c0_2(result, 1)) as Boolean) {
                        this.X.k0.a.forEach { pointer ->
                            if (N1.v_2.c(pointer)) {
                                pointer.a()
                            }
                        }
                        result.a()
                    } else {
                        result.onCancel()
                    }
                }
            }
        } catch (c: CancellationException) {
            result.onCancel()
            throw c
        }
    }

    /**
     * Awaits pointer events until one in which every change passes the down check.
     */
    suspend fun N_2.waitUntilReady(): N1.n_2 {
        while (true) {
            val event = this.a(N1.o_2.Main) as N1.n_2
            // An event with no changes passes at once, since all() holds on an empty list.
            // Otherwise this loops without limit.
            if (event.a.all { N1.v_2.a(it) }) return event
        }
    }

    suspend fun N_2.handleTextFieldPress(
        manager: F0_2,
        clickCounter: I0.Z_2,
        downEvent: N1.n_2
    ) {
        // This value is compared with the chosen adjustment below to set consumeOnUp.
        val noAdjustment = W0.A_2.d
        // Indexing the first change throws when the down event has no changes.
        val change = downEvent.a[0]
        // Bit 1 of the event's flags selects the first path; every other press goes through the
        // click-count path.
        if ((downEvent.e and 1) != 0) {
            val position = change.c
            val state = manager.V as b0_2
            val started = if (state.d?.d() != null && state.k()) {
                // state.s is reset to -1 before the selection update on both paths.
                state.s = -1
                state.k_2?.let { y1.u_2.a(it) }
                // This path always passes false and no adjustment, whatever the click count.
                manager.n(state.n(), position, false, W0.A_2.d)
                true
            } else {
                false
            }
            // When no selection started, the press is left unconsumed and manager.k() is not
            // called.
            if (!started) return
            try {
                change.a()
                if (P_2.d(this, change.a, A0.G_2(26, manager)) as Boolean) {
                    this.X.k0.a.forEach { pointer ->
                        if (N1.v_2.c(pointer)) {
                            pointer.a()
                        }
                    }
                }
            } finally {
                // manager.k() runs on every exit once started, including cancellation and
                // exceptions.
                manager.k()
            }
        } else {
            val clicks = clickCounter.a
            // One click gets no adjustment and two get e. Three or more, and also zero or negative
            // counts, get f.
            val adjustment: U_2 = when (clicks) {
                1 -> noAdjustment
                2 -> W0.A_2.e
                else -> W0.A_2.f
            }
            val position = change.c
            val state = manager.V as b0_2
            // Unlike the first path, this one also needs non-empty text, so a press on an empty
            // field starts nothing.
            val started = if (state.k() && state.n().a.T.length != 0 && state.d?.d() != null) {
                state.k_2?.let { y1.u_2.a(it) }
                // The press position is stored on state first, and manager.n then reads it back as
                // state.n.
                state.n = position
                state.s = -1
                state.h(true)
                val selection = manager.n(state.n(), state.n, true, adjustment)
                // From a double click onward the resulting selection is stored on the manager.
                if (clicks >= 2) {
                    manager.T = true
                    manager.U = M_2(selection)
                }
                true
            } else {
                false
            }
            if (!started) return
            try {
                val consumeOnUp = S5.o_2()
                // Pending changes are consumed on up only if an adjustment applies, unless the
                // drag lambda changes the flag.
                consumeOnUp.S = adjustment != noAdjustment
                val pointerId = change.a
                // && evaluates consumeOnUp only after the drag wait ends, so a change the lambda
                // made during the drag decides the consuming; a false wait result skips the
                // consuming either way.
                if (P_2.d(this, pointerId, A0.j_2(manager, adjustment, consumeOnUp, 9)) as Boolean && consumeOnUp.S) {
                    this.X.k0.a.forEach { pointer ->
                        if (N1.v_2.c(pointer)) {
                            pointer.a()
                        }
                    }
                }
            } finally {
                manager.k()
            }
        }
    }

    /**
     * Returns the hex dump of the remaining bytes of a ByteBuffer, or "null".
     * The buffer position is restored afterwards.
     */
    fun ByteBuffer?.hexDump(): String {
        if (this == null) return "null"

        // The saved position lets the finally block restore it even when get throws.
        val originalPosition = this.position()
        try {
            val bytes = ByteArray(this.remaining())
            // get advances the position by the number of bytes read, which is why the position is
            // restored.
            this.get(bytes)
            // Each byte becomes two uppercase hex digits, so 0x0A, 0xFF gives "0A FF". With
            // nothing remaining the result is an empty string.
            return bytes.joinToString(" ") { "%02X".format(it) }
        } finally {
            (this as Buffer).position(originalPosition)
        }
    }

    /**
     * Closes a closeable while ignoring exceptions
     */
    fun Closeable?.closeQuietly() {
        try {
            this?.close()
        } catch (rethrown: RuntimeException) {
            // RuntimeException is caught first and rethrown, so only checked exceptions are
            // swallowed.
            throw rethrown
        } catch (ignored: Exception) { /* ignore */
        }
    }

    /**
     * Closes a closeable while catching IOExceptions
     */
    fun Closeable?.closeAndLog() {
        try {
            this?.close()
        } catch (e: IOException) {
            // The IOException goes to standard error and is not rethrown, so callers cannot tell
            // that closing failed.
            e.printStackTrace()
        }
    }

    /**
     * Converts a bitmap to a byte array and recycles the bitmap.
     *
     * The initial size of the byte array buffer is estimated from the bitmap's size and the
     * compression format, with a minimum buffer size of 16KB and a maximum buffer size of 1MB.
     *
     * @receiver The bitmap to be converted.
     * @param format The compression format (e.g., JPEG, PNG).
     * @return The byte array representation of the bitmap.
     */
    fun Bitmap.toBytes(format: Bitmap.CompressFormat): ByteArray {
        // Larger factors assume stronger compression and shrink the starting estimate; WEBP and
        // any other format use 6.
        val compressFactor = when (format) {
            Bitmap.CompressFormat.JPEG -> 8
            Bitmap.CompressFormat.PNG -> 4
            else -> 6
        }

        // Example: 1000x800 as JPEG gives 100,000 bytes; 100x100 as PNG gives 2,500, raised to
        // 16,384.
        val targetBufferSize = (height * width / compressFactor)

        // The stream grows past this capacity when needed, because the estimate only sets the
        // starting size. For example, 4000x3000 as JPEG gives 1,500,000, capped at 1,048,576.
        val buffer = ByteArrayOutputStream(
            targetBufferSize.coerceIn(minimumValue = 16_384, maximumValue = 1024 * 1024)
        )

        val targetQuality = .95f
        // 0.95 becomes quality 95.
        val quality = (targetQuality * 100).toInt().coerceIn(0, 100)
        // PNG is lossless and ignores the quality value, while JPEG and WEBP use it.
        compress(format, quality, buffer)
        // The bitmap is recycled before returning, so callers must not use it afterwards.
        recycle()

        return buffer.toByteArray()
    }

    /**
     * Converts an IntArray or LongArray to a LongArray; anything else (or null) gives null.
     */
    fun Serializable?.toLongArray(): LongArray? {
        // An IntArray is copied element by element into a new array. A LongArray is returned as
        // the same instance, so writes to the result reach the caller's array.
        return when (this) {
            is IntArray -> LongArray(size) { this[it].toLong() }
            is LongArray -> this
            else -> null
        }
    }

    /**
     * Copies the given number of bytes from the input stream to the output stream.
     *
     * @throws IOException if an I/O error occurs during copying or if less than byteCount
     * bytes could be read from the input stream.
     */
    @Throws(IOException::class)
    fun U2.b_2.copyBytesTo(out: P.c_2, byteCount: Int) {
        var remaining = byteCount
        // DEFAULT_BUFFER_SIZE is the Kotlin standard 8 KiB, so a byteCount of 20,000 reads 8,192,
        // then 8,192, then 3,616.
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        while (remaining > 0) {
            val toRead = Math.min(remaining, DEFAULT_BUFFER_SIZE)
            val read: Int = read(buffer, 0, toRead)
            // Any read shorter than requested throws, even if more data would follow later. A
            // byteCount of zero or less copies nothing.
            if (read != toRead) {
                throw IOException("Failed to copy the given amount of bytes from the inputstream to the output stream.")
            }
            remaining -= read
            // Bytes are written only after a full read, so a short read throws before that chunk
            // reaches out.
            out.write(buffer, 0, read)
        }
    }

    /**
     * Copy input stream into output stream
     * Closing any of them is callers's responsibility
     */
    @Throws(IOException::class)
    fun InputStream.copyTo(output: OutputStream) {
        val buf = ByteArray(8 * 1024)
        var c: Int
        // Copies until end of stream in 8 KiB chunks. Neither stream is flushed or closed here.
        while (read(buf).also { c = it } != -1) {
            // c is the count actually read, which can be below 8 KiB on any call, so only that
            // many bytes are written.
            output.write(buf, 0, c)
        }
    }


    fun newImageReader(
        width: Int,
        height: Int,
        format: Int,
        maxImages: Int
    ): F0_2 {
        // All four arguments go unchanged to ImageReader.newInstance, which throws
        // IllegalArgumentException for invalid sizes or counts.
        return F0_2(ImageReader.newInstance(width, height, format, maxImages))
    }

    /**
     * Starting at this view, each step applies H.c_2.x. The first view whose tag under that id is
     * an l3.e_2 gives the result, and the sequence ends with null once a step yields null or a
     * non-View.
     */
    fun View.findCompositionParent(): l3.e_2? =
        generateSequence<View>(this) { H.c_2.x(it) as? View }
            .firstNotNullOfOrNull { it.getTag(2131296519) as? l3.e_2 }

    fun EdgeEffect.getPullDistance(): Float {
        // Before API 31 no pull distance is tracked, so 0 is reported.
        return if (Build.VERSION.SDK_INT >= 31) {
            O2.b_2.b(this)
        } else {
            0f
        }
    }

    fun wrapIfNeeded(charset: n6.a_2): n6.a_2 {
        return if (charset.d().h()) charset else r6.k(charset)
    }

    fun getRoundedCornerInfo(display: Display, positionId: Int): J2.s_2? {
        // Below API 31 there is no rounded-corner query, so null is returned, as it also is when
        // the display has no corner there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return null
        }
        // positionId goes straight to getRoundedCorner, so it must be one of the framework's
        // RoundedCorner position constants.
        val roundedCorner = display.getRoundedCorner(positionId) ?: return null
        // Framework corner positions map to 0 to 3 clockwise from top-left; any other value
        // throws.
        val position: Int = when (roundedCorner.position) {
            RoundedCorner.POSITION_TOP_LEFT -> 0
            RoundedCorner.POSITION_TOP_RIGHT -> 1
            RoundedCorner.POSITION_BOTTOM_RIGHT -> 2
            RoundedCorner.POSITION_BOTTOM_LEFT -> 3
            else -> throw IllegalArgumentException(
                "Invalid position: " + roundedCorner.position
            )
        }
        // Radius and center pass through unchanged; only the position is remapped.
        return J2.s_2(position, roundedCorner.radius, roundedCorner.center)
    }

    fun onPullDistance(e: EdgeEffect, dx: Float, y: Float): Float {
        return if (Build.VERSION.SDK_INT >= 31) {
            O2.b_2.c(e, dx, y)
        } else {
            // Before API 31 the whole dx is reported as consumed after the plain onPull.
            e.onPull(dx, y)
            dx
        }
    }


    /**
     * Used by devices to determine whether or not flash unit is available.
     */
    fun hasFlashUnit(cameraCharacteristics: A.k): Boolean {
        // Only BufferUnderflowException is caught and turned into false; any other exception from
        // the read propagates to the caller.
        val flashAvailable: Boolean? = try {
            (cameraCharacteristics.T as B.l_2).a(CameraCharacteristics.FLASH_INFO_AVAILABLE) as Boolean?
        } catch (e: BufferUnderflowException) {
            // The quirk lookup only chooses the log level and message; both branches yield false.
            if (D.b_2.a.c(FlashAvailabilityBufferUnderflowQuirk::class.java) != null) {
                I6.y_2.i(
                    "FlashAvailability",
                    String.format(
                        "Device is known to throw an exception while checking flash availability. Flash is not available. [Manufacturer: %s, Model: %s, API Level: %d].",
                        Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT
                    )
                )
            } else {
                I6.y_2.q(
                    "FlashAvailability", String.format(
                        "Exception thrown while checking for flash availability on device not known to throw exceptions during this check. Please file an issue at https://issuetracker.google.com/issues/new?component=618491&template=1257717 with this error message [Manufacturer: %s, Model: %s, API Level: %d].\nFlash is not available.",
                        Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT
                    ), e
                )
            }
            false
        }
        // A null here can only mean the key was absent, since the catch branch already yields
        // false.
        if (flashAvailable == null) {
            I6.y_2.T(
                "FlashAvailability",
                "Characteristics did not contain key FLASH_INFO_AVAILABLE. Flash is not available."
            )
        }
        // A missing key also means no flash, after a log entry.
        return flashAvailable ?: false
    }

    /**
     * The stop test runs before every step, so a call that already meets it changes nothing. Each
     * step runs M, then writer.p when y holds for the current v, then j.
     */
    fun flushUntil(loader: g1.k, writer: d1.a_2, line: Int) {
        do {
            // Stops when line lies strictly between v and u, or when both v and line are 0.
            // Otherwise it advances one step per loop.
            if (line > loader.v && line < loader.u
                || loader.v == 0 && line == 0
            ) {
                break
            }
            loader.M()
            if (loader.y(loader.v)) {
                writer.p()
            }
            loader.j()
        } while (true)
    }

    fun String?.parseDimension(density: q2.c_2): Float {
        // A null string gives 0. An unknown suffix throws UnsupportedOperationException, and a
        // malformed number throws NumberFormatException.
        if (this == null) return 0f
        return when {
            this.endsWith("dp") -> {
                // The dp number is returned as parsed; only px values go through density.t0.
                this.removeSuffix("dp").toFloat()
            }
            // The suffix checks are case-sensitive, so "12PX" throws, while "12px" passes 12f to
            // density.t0.
            this.endsWith("px") -> {
                density.t0(this.removeSuffix("px").toFloat())
            }
            else -> throw UnsupportedOperationException("value should ends with dp or px")
        }
    }

    fun parseTileMode(tileMode: String): Int {
        // Only these three exact strings are accepted; anything else throws.
        return when (tileMode) {
            "clamp" -> 0
            "repeated" -> 1
            "mirror" -> 2
            else -> throw UnsupportedOperationException("unknown tileMode: $tileMode")
        }
    }

    /**
     * Parses #RGB, #ARGB, #RRGGBB and #AARRGGBB colors; other lengths give opaque black.
     */
    fun String.parseColor(): Int {
        // A missing leading '#' throws, while a wrong length after '#' silently yields opaque
        // black.
        if (!startsWith("#")) {
            throw IllegalArgumentException("Invalid color value $this")
        }
        // The length counts the '#', so 4 means three digits; "#12345" has length 6 and gives
        // opaque black.
        return when (length) {
            4 -> {
                // The digits after '#' are parsed by I6.e_2.P, and the shifts below then pick each
                // nibble out of that result.
                val rgb = I6.e_2.P(this.substring(1))
                // Each nibble is doubled and alpha is forced opaque, e.g. "#F0A" gives 0xFFFF00AA.
                return (rgb and 0xF) * 0x11 or ((rgb shr 8 and 0xF) * 0x110000 or (rgb shr 4 and 0xF) * 0x1100) or -16777216
            }
            5 -> {
                val argb = I6.e_2.P(this.substring(1))
                // Same doubling including alpha, e.g. "#8F0A" gives 0x88FF00AA, so alpha is not
                // forced here.
                return (argb and 0xF) * 0x11 or ((argb shr 12 and 0xF) * 0x11000000 or (argb shr 8 and 0xF) * 0x110000 or (argb shr 4 and 0xF) * 0x1100)
            }
            7 -> {
                // Six digits carry no alpha, so it is forced opaque; nine digits below are taken
                // as given.
                return I6.e_2.P(this.substring(1)) or -16777216
            }
            9 -> {
                return I6.e_2.P(this.substring(1))
            }
            else -> {
                -16777216
            }
        }
    }
}
