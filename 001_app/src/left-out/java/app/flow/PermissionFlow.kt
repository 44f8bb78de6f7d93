/*
 * A FlowCollector whose emit branch is chosen by kind, with state, scope, binding and request cast
 * differently in each branch. Kind 0 reacts to a Boolean, and kind 1 replaces a child job for
 * every value. Kind 2 routes a permission status through requestPermission. Other kinds count C0.h
 * interactions into three IntRefs and mirror them onto a y0.D_2 node. requestPermission asks for
 * the permission only while the requested flag is false, and in other cases it reports through the
 * callback or opens the app settings screen.
 */
package app.flow

import android.content.Intent
import android.net.Uri
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector

class PermissionFlow(
    val state: Any?,
    val scope: Any?,
    val binding: Any?,
    val request: Any?,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val hasFocus = value as Boolean
                val textValue = binding as W0.b0_2
                val fieldState = state as L0.Y_2
                // L0.V.x runs only when the value is true and fieldState.b() holds, and every
                // other case calls L0.V.n on the field state.
                if (hasFocus && fieldState.b()) {
                    L0.V.x(scope as j2.v_2, fieldState, textValue.n(), request as j2.k, textValue.b)
                } else {
                    L0.V.n(fieldState)
                }
            }
            1 -> {
                // The previous child is cancelled and awaited before the next one is launched
                val scoped = state as Ref.ObjectRef<Any?>
                // The ref is null before the first value, so nothing is cancelled then. join waits
                // for the old child to finish before the next one starts.
                val job = scoped.element as Job?
                if (job != null) {
                    job.cancel(h6.k("Child of the scoped flow was cancelled", 0))
                    job.join()
                }
                scoped.element = d6.v_2.s(
                    scope as CoroutineScope, null,
                    h6.h(binding as h6.j_2, request as FlowCollector<Any?>, value, null), 1
                )
            }
            2 -> requestPermission(value as y5.f_2?)
            else -> {
                val interaction = value as C0.h
                val focusCount = binding as Ref.IntRef
                val hoverCount = scope as Ref.IntRef
                val pressCount = state as Ref.IntRef
                // C0.k raises pressCount, C0.l_2 and C0.j_2 lower it, and types not listed leave
                // every counter unchanged. For example, C0.k followed by C0.l_2 goes 1 then 0, so
                // pressed ends false.
                when (interaction) {
                    is C0.k -> pressCount.element++
                    is C0.l_2 -> pressCount.element--
                    is C0.j_2 -> pressCount.element--
                    is C0.f_2 -> hoverCount.element++
                    is C0.g_2 -> hoverCount.element--
                    is C0.d_2 -> focusCount.element++
                    is C0.e_2 -> focusCount.element--
                }
                val pressed = pressCount.element > 0
                val hovered = hoverCount.element > 0
                val focused = focusCount.element > 0
                val node = request as y0.D_2
                var changed = false
                if (node.h0 != pressed) {
                    node.h0 = pressed
                    changed = true
                }
                if (node.i0 != hovered) {
                    node.i0 = hovered
                    changed = true
                }
                if (node.j0 != focused) {
                    node.j0 = focused
                    changed = true
                }
                // T1.k.l(node) runs at most once per event, and only if at least one of the three
                // flags changed.
                if (changed) {
                    T1.k.l(node)
                }
            }
        }
    }

    suspend fun requestPermission(status: y5.f_2?) {
        val requested = scope as app.ui2.Y_2<Any?>
        val permissionRequester = binding as y5.m_2
        val onValue = state as (Boolean) -> Unit
        if (status == null) {
            return
        }
        // Ordinals 0, 1 and 3 report false and may request the permission, 2 reports true, 4 opens
        // settings, and any other ordinal does nothing.
        when (status.ordinal) {
            0, 1, 3 -> {
                onValue(false)
                // The flag is set before calling d, so later statuses do not ask again even if the
                // request throws. Only y5.b_2 and y5.n_2 are caught, and other exceptions
                // propagate.
                if (!(requested.value as Boolean)) {
                    requested.value = true
                    try {
                        val permission = request as y5.c_2
                        permissionRequester.d(permission)
                    } catch (e: y5.b_2) {
                        onValue(false)
                    } catch (e: y5.n_2) {
                        onValue(false)
                    }
                }
            }
            2 -> onValue(true)
            4 -> {
                onValue(false)
                // Opens the app's system settings page
                val intent = Intent()
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                val context = permissionRequester.a
                intent.data = Uri.fromParts("package", context.packageName, null)
                // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that
                // is not an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        }
    }
}
