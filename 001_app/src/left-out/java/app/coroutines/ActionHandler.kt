/*
 * Packs five untyped arguments and a kind code into one Function1, so a single class can serve as
 * several callbacks. invoke casts the arguments to the types that kind expects and acts on the
 * incoming value. Kind 0 is the per-frame callback that scrollAnimator builds, and it writes back
 * into the FloatRef and BooleanRef it shares with that loop. Kind 1 draws a vertical line at a
 * clamped, pixel-snapped x, kind 2 fills the fields of the incoming object, and kind 3 stores a
 * handler result in a holder. Any other kind handles a permission-result map and then location or
 * Bluetooth settings.
 */
package app.coroutines

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import kotlin.jvm.internal.Ref

// Shared callback whose behaviour is selected by [kind]; the arguments depend on the kind.
class ActionHandler(
    @JvmField val arg0: Any?,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val arg3: Any?,
    @JvmField val arg4: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    /**
     * Each kind casts arg0 to arg4 unchecked, so arguments passed in another order or type fail
     * with ClassCastException here, not at construction.
     */
    override fun invoke(value: Any?): Any? {
        val unit = Unit
        var nullRef: Nothing? = null
        val a4 = arg4
        val a3 = arg3
        val a2 = arg2
        val a1 = arg1
        val a0 = arg0
        when (kind) {
            0 -> {
                val controller = a0 as ScrollController
                val animatable = a1 as Ref.ObjectRef<ScrollState>
                val dragState = a2 as Ref.FloatRef
                val scrollState = a3 as ScrollConverter
                val controllerState = a4 as Ref.BooleanRef
                val floatValue = value as Float
                // Without a state for controller.target nothing is updated and false is returned,
                // which leaves the shared flag as the caller set it.
                val state = ScrollController.findState(controller.target)
                if (state != null) {
                    // The packed position holds two floats as raw bits: the high 32 bits go to
                    // axis.T and the low 32 bits to axis.U, each together with state.bits.
                    val axis = controller.axis
                    val packed = state.position
                    val packedBits = state.bits
                    (axis.T as O1.d_2).a(java.lang.Float.intBitsToFloat((packed shr 32).toInt()), packedBits)
                    (axis.U as O1.d_2).a(java.lang.Float.intBitsToFloat((packed and 0xffffffffL).toInt()), packedBits)
                    val updated = animatable.element.update(state)
                    animatable.element = updated
                    // The flag becomes true only when the value returned by setPosition, which is
                    // also stored in dragState, differs from the frame value by more than
                    // isNearZero allows; scrollAnimator reads this as its running flag and loops
                    // again.
                    controllerState.element = !isNearZero(
                        scrollState.setPosition(scrollState.convert(updated.position)).also { dragState.element = it } - floatValue
                    )
                }
                return state != null
            }
            1 -> {
                val cfg = a0 as U0.g_2
                val insets = a1 as J2.o_2
                val listener = a3 as L0.Y_2
                val flow = a2 as j2.u_2
                val canvas = a4 as A1.t_2?
                val drawScope = value as T1.I_2
                drawScope.a()
                val bounds = drawScope.S
                val alpha = cfg.c.h()
                // A zero alpha skips all drawing but still returns Unit.
                if (alpha != 0.0f) {
                    val inset = flow.b
                    val zero = app.convert.M_2.c
                    // insets.d receives the raw high 32 bits of flow.b as an Int, not a float
                    // decoded from them.
                    val x = (inset shr 32).toInt()
                    insets.d(x)
                    val layoutState = listener.d()
                    val rect = if (layoutState != null) layoutState.a.c(x) else z1.c_2(0.0f, 0.0f, 0.0f, 0.0f)
                    // The stroke width is the floored result of drawScope.x and is never below one
                    // pixel.
                    var stroke = kotlin.math.floor(drawScope.x(L0.j0_2.a)).toFloat()
                    if (stroke < 1.0f) stroke = 1.0f
                    val a2v = rect.a
                    var half = stroke / 2
                    var center = a2v + half
                    // x is rect.a shifted by half the stroke and clamped to between half and width
                    // minus half, where width is the float in the high bits of bounds.d(); for
                    // example, stroke 3, rect.a 10 and width 100 give 11.5.
                    val limit = java.lang.Float.intBitsToFloat((bounds.d() shr 32).toInt()) - half
                    if (center > limit) center = limit
                    // If the limit pushed center below half, half itself is kept, so the lower
                    // bound wins when the bounds are narrower than the stroke.
                    if (!(center < half)) half = center
                    // Odd stroke widths are centred on a half pixel so the line stays crisp.
                    val snapped: Float = if ((stroke.toInt()) % 2 == 1) {
                        kotlin.math.floor(half.toDouble()).toFloat() + 0.5f
                    } else {
                        // Even widths round to a whole pixel: stroke 2 with an x of 10.6 gives 11.
                        kotlin.math.round(half.toDouble()).toFloat()
                    }
                    val top = rect.b
                    // Start and end pack x into the high 32 bits and y into the low 32 bits; they
                    // share the snapped x, so the line runs vertically from rect.b to rect.d.
                    val start = (java.lang.Float.floatToRawIntBits(snapped).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(top).toLong() and 0xffffffffL)
                    val bottom = rect.d
                    val end = (java.lang.Float.floatToRawIntBits(snapped).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(bottom).toLong() and 0xffffffffL)
                    val shape = bounds.S.c
                    var paintHolder = bounds.V
                    // The paint holder is created once, configured with m(1), and cached on
                    // bounds.V for later draws.
                    if (paintHolder == null) {
                        paintHolder = A1.E_2.g()
                        paintHolder.m(1)
                        bounds.V = paintHolder
                    }
                    val paint: Paint = paintHolder.a
                    // With a canvas argument, alpha is applied through canvas.a; otherwise it is
                    // set only when the paint's 0 to 255 alpha, scaled to 0 to 1, differs.
                    if (canvas != null) {
                        canvas.a(alpha, bounds.d(), paintHolder)
                    } else if (paint.alpha / 255.0f != alpha) {
                        paintHolder.c(alpha)
                    }
                    // Each setting below is written only when it differs from the cached paint, so
                    // repeated draws leave an unchanged paint alone.
                    if (!(paintHolder.d == null)) {
                        paintHolder.f(null)
                    }
                    if (paintHolder.b != 3) {
                        paintHolder.d(3)
                    }
                    if (paint.strokeWidth != stroke) {
                        paintHolder.l(stroke)
                    }
                    if (paint.strokeMiter != 4.0f) {
                        paint.strokeMiter = 4.0f
                    }
                    if (paintHolder.a() != 0) {
                        paintHolder.j(0)
                    }
                    if (paintHolder.b() != 0) {
                        paintHolder.k(0)
                    }
                    if (!(paintHolder.e == null)) {
                        paintHolder.h(null)
                    }
                    if (!paint.isFilterBitmap) {
                        paintHolder.g(1)
                    }
                    shape.g(start, end, paintHolder)
                }
                return unit
            }
            2 -> {
                val state = a0 as j2.u_2
                val owner = a1 as U0.b_2
                val inset = a2 as j2.k
                val callback = a3 as ScrollCallback
                val onChange = a4 as Function1<*, *>
                val result = value as U0.r_2
                // Without a host, e, f and g are all set to null.
                val host = owner.a
                result.h = state
                result.i = inset
                result.c = callback
                result.d = onChange
                result.e = if (host != null) host.h0 else null
                result.f = if (host != null) host.i0 else null
                result.g = if (host != null) T1.k.h(host, U1.k0_2.t) as U1.M0_2 else nullRef
                return unit
            }
            3 -> {
                val holder = a0 as d.a_2
                val handler = a1 as c.h
                val text = a2 as String
                val config = a3 as I6.e_2
                val resultState = a4 as app.ui2.Y_2
                val target = value as d1.y_2
                // The handler result is kept in holder.a, and the returned I0.v_2 wraps that same
                // holder with code 11.
                holder.a = handler.c(text, config, A.k(21, resultState))
                return I0.v_2(11, holder)
            }
            else -> {
                val holderA = a1 as Function1<Any?, Any?>
                val callbackA = a0 as d.j_2
                val callbackB = a2 as d.j_2
                val context = a3 as Context?
                val feature = a4 as Lazy<*>
                val results = value as Map<*, *>
                // The labelled block is left early when the map is empty or every value is true,
                // and control goes on to the location and Bluetooth checks below.
                run labelBlock@{
                    if (!results.isEmpty()) {
                        val iterator = results.entries.iterator()
                        // The loop stops at the first false value; reaching the end of the
                        // iterator means every permission was granted.
                        do {
                            if (!iterator.hasNext()) {
                                return@labelBlock
                            }
                        } while (iterator.next().value as Boolean)
                        if (!results.isEmpty()) {
                            for (entry in results.entries) {
                                val key = entry.key as String
                                if (!(entry.value as Boolean)) {
                                    // A denied permission without rationale leads to the app's settings page.
                                    if (!c0.e_2.E(context as Activity, key)) {
                                        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                                        intent.data = Uri.fromParts("package", context.packageName, null)
                                        context.startActivity(intent)
                                        return unit
                                    }
                                }
                            }
                        }
                        // If every denied permission has a rationale, the callback receives false.
                        holderA.invoke(false)
                        return unit
                    }
                }
                // Below API 31 the location source settings screen is opened through callbackA;
                // from 31 on, only an adapter that exists but is disabled leads to the enable
                // request through callbackB.
                if (Build.VERSION.SDK_INT < 31) {
                    callbackA.a(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
                } else if ((feature.value as BluetoothAdapter?) != null
                    && !(feature.value as BluetoothAdapter).isEnabled
                ) {
                    val intent = Intent("android.bluetooth.adapter.action.REQUEST_ENABLE")
                    println("Bluetooth callback")
                    callbackB.a(intent)
                } else {
                    // Otherwise the adapter's current enabled state, or false without an adapter,
                    // is passed on.
                    holderA.invoke((feature.value as BluetoothAdapter?)?.isEnabled ?: false)
                }
                return unit
            }
        }
    }
}
