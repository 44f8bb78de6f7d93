/*
 * Maps an integer kind to one of many unrelated one-argument behaviours, each of which casts its
 * argument to the type that branch expects and returns a result or Unit. The branches include
 * screen type tests, packing two floats into one long and unpacking them, listing text-processing
 * activities, building rotation keyframes and finding the hosting activity. Any kind outside 0 to
 * 28 falls through to the activity lookup. A wrong argument type for a kind ends in a
 * ClassCastException from the cast.
 */
package app.flow

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.res.Resources
import androidx.compose.ui.platform.LocalContext
import app.devicetest10.DeviceTestScreen
import app.lordetor.LordeTorScreen
import cafe.adriel.voyager.core.screen.Screen

/** One-argument function whose behaviour is selected by [kind]. */
class IndexedFunction(val kind: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                // Restores from a saved [Float, Boolean] list.
                val list = arg as List<*>
                // A true second element selects Vertical; the first element is passed on as the
                // Float value.
                val orientation = if (list[1] as Boolean) A0.D0_2.Vertical else A0.D0_2.Horizontal
                L0.v0_2(orientation, list[0] as Float)
            }
            1 -> {
                val range = arg as e2.e_2
                val item = range.a
                if (item is e2.m_2) {
                    val styles = item.b()
                    // An extra entry is added only when the item's b() result has at least one of
                    // a, b, c or d set.
                    if (styles != null && (styles.a != null || styles.b != null || styles.c != null || styles.d != null)) {
                        // The added e2.e_2 reuses range.b and range.c with the result's a, or with
                        // a default E_2 when a is null.
                        val style = (range.a as e2.m_2).b()?.a
                            ?: app.convert.E_2(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65535)
                        return w.g_2.j(arrayOf(range, e2.e_2(range.b, range.c, style)))
                    }
                }
                // Every other case returns a one-element array holding the range unchanged.
                w.g_2.j(arrayOf(range))
            }
            2 -> {
                (arg as b2.x_2).a(b2.t_2.B, Unit)
                Unit
            }
            3 -> {
                // Activities that handle PROCESS_TEXT and that this app is allowed to start.
                val ctx = arg as Context
                val resolved: List<ResolveInfo> = ctx.packageManager.queryIntentActivities(
                    Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain"), 0
                )
                // Sized to the full query result, since at most every entry is kept.
                val allowed = ArrayList<ResolveInfo>(resolved.size)
                for (index in 0 until resolved.size) {
                    val info = resolved[index]
                    // Entries from this app's own package are kept without checks; others must be
                    // exported and, if they declare a permission, checkSelfPermission must return
                    // zero for it.
                    if (ctx.packageName != info.activityInfo.packageName) {
                        val activityInfo = info.activityInfo
                        if (!activityInfo.exported) {
                            continue
                        }
                        val permission = activityInfo.permission
                        if (permission != null && ctx.checkSelfPermission(permission) != 0) {
                            continue
                        }
                    }
                    allowed.add(info)
                }
                allowed
            }
            // Kinds 5, 6, 7, 14, 23 and 28 all run the same LordeTorScreen test.
            4 -> (arg as Screen) is DeviceTestScreen
            5 -> (arg as Screen) is LordeTorScreen
            6 -> (arg as Screen) is LordeTorScreen
            7 -> (arg as Screen) is LordeTorScreen
            8 -> {
                // Every input throws: null gives NullPointerException, anything else
                // ClassCastException.
                if (arg == null) {
                    throw NullPointerException()
                }
                throw ClassCastException()
            }
            9 -> Unit
            10 -> Unit
            11 -> true
            12 -> {
                // Unpacks two floats from a packed long unless it holds the unspecified value.
                val packed = (arg as z1.b_2).a
                // The mask clears the sign bit of each 32-bit half, so the marker matches whatever
                // signs the two floats carry.
                if ((packed and 0x7fffffff7fffffffL) != 9205357640488583168L) {
                    val x = Float.fromBits((packed shr 32).toInt())
                    val y = Float.fromBits((packed and 0xffffffffL).toInt())
                    w0.l_2(x, y)
                } else {
                    W0.N_2.a
                }
            }
            13 -> {
                // Packs two floats into one long.
                val vector = arg as w0.l_2
                val high = vector.a.toRawBits().toLong()
                // Masking stops the sign extension of b from overwriting the high half; a = 1.0f
                // and b = -1.0f give 0x3F800000BF800000, which kind 12 splits back into the same
                // two floats.
                val packed = (vector.b.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
                z1.b_2(packed)
            }
            14 -> (arg as Screen) is LordeTorScreen
            15 -> arg == null
            16 -> {
                b2.v_2.c(arg as b2.x_2, 0)
                Unit
            }
            17 -> true
            18 -> {
                b2.v_2.e(arg as b2.x_2)
                Unit
            }
            19 -> {
                (arg as b2.x_2).a(b2.t_2.y, Unit)
                Unit
            }
            20 -> {
                // One full turn in 90 degree steps over 6 seconds.
                val config = arg as w0.F_2
                // The total length is 6000 ms; each quarter turn takes 300 ms and is then held for
                // 1200 ms, as in 90 degrees from 300 to 1500 ms.
                config.a = 6000
                // Only the first keyframe gets its b set, to c1.j_2.a.
                config.a(90.0f, 300).b = c1.j_2.a
                config.a(90.0f, 1500)
                config.a(180.0f, 1800)
                config.a(180.0f, 3000)
                config.a(270.0f, 3300)
                config.a(270.0f, 4500)
                config.a(360.0f, 4800)
                config.a(360.0f, 6000)
                Unit
            }
            21 -> {
                (arg as b2.x_2).a(b2.t_2.m, true)
                Unit
            }
            22 -> Unit
            23 -> (arg as Screen) is LordeTorScreen
            24 -> Unit
            25 -> {
                val node = arg as app.tasks.C_2
                // The flag is cleared before the node is handed to T1.k.n, and the branch always
                // returns false.
                node.h0 = false
                T1.k.n(node)
                false
            }
            26 -> Unit
            27 -> {
                val resources = arg as Resources
                (resources.configuration.uiMode and 0x30) == 32
            }
            28 -> (arg as Screen) is LordeTorScreen
            else -> {
                // Walks the context wrappers up to the hosting activity, if any.
                var context: Context? = null
                // A context that is not a ContextWrapper, or a chain without an Activity, ends the
                // loop and yields null.
                var current = d1.p_2.x(arg as d1.m0_2, LocalContext) as Context?
                while (current is ContextWrapper) {
                    if (current is Activity) {
                        context = current
                        break
                    }
                    current = current.baseContext
                }
                context as Activity?
            }
        }
    }
}
