/*
 * Implements a FlowCollector whose emit behaviour is chosen by kind, and target and scope are cast
 * to different types in each branch. Branch 0 and branch 2 fold C0.h events into a list. In branch
 * 0 the list is a buffer that is turned into a bit mask, and in branch 2 it is a stack whose
 * picked element drives an animation. Branch 1 compares a packed position with the current one,
 * branch 3 writes a tag into NfcScanViewModel's UI state, and branches 4, 5 and the default
 * filter, stop or wrap another collector. Each kind works only if the constructor was given the
 * types that branch casts to.
 */
package app.flow

import diagnostic.model.TestResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import app.nfc.NfcScanViewModel

class EventReducer(
    val kind: Int,
    val target: Any?,
    val scope: Any?,
) : FlowCollector<Any?> {
    override suspend fun emit(event: Any?) {
        when (kind) {
            0 -> {
                val item = event as C0.h
                val reducer = scope as L0.a0_2
                val buffer = target as t0.B_2
                // Instances of C0.f_2, C0.d_2 and C0.k are appended to the buffer, and C0.g_2,
                // C0.e_2, C0.l_2 and C0.j_2 pass their a field to buffer.j. Any other C0.h leaves
                // the buffer as it is but still triggers the recount below.
                if (item !is C0.f_2 && item !is C0.d_2 && item !is C0.k) {
                    when (item) {
                        is C0.g_2 -> buffer.j(item.a)
                        is C0.e_2 -> buffer.j(item.a)
                        is C0.l_2 -> buffer.j(item.a)
                        is C0.j_2 -> buffer.j(item.a)
                    }
                } else {
                    buffer.a(item)
                }
                val items = buffer.a
                val count = buffer.b
                var mapped = 0
                // The mask is rebuilt from the first buffer.b slots of buffer.a on every event:
                // C0.d_2 sets 1, C0.f_2 sets 2 and C0.k sets 4. A buffer holding one C0.d_2 and
                // two C0.k gives 1 or 4 = 5, and an empty buffer gives 0.
                for (index in 0 until count) {
                    val value = items[index] as C0.h
                    if (value is C0.f_2) {
                        mapped = mapped or 2
                    } else if (value is C0.d_2) {
                        mapped = mapped or 1
                    } else if (value is C0.k) {
                        mapped = mapped or 4
                    }
                }
                reducer.b.i(mapped)
            }
            1 -> {
                val latestPosition = (event as z1.b_2).a
                val binding = target as w0.c_2
                // Both packed longs are masked with 0x7fffffff7fffffffL, which clears the top bit
                // of each 32-bit half, before they are compared with the fixed constant. The low
                // 32 bits are then read as Float for the inequality test.
                val current = (binding.d() as z1.b_2).a and 0x7fffffff7fffffffL
                // Animates only when both positions are specified and their vertical parts differ
                if (current != 9205357640488583168L && (latestPosition and 0x7fffffff7fffffffL) != 9205357640488583168L
                    && Float.fromBits(((binding.d() as z1.b_2).a and 0xffffffffL).toInt())
                    != Float.fromBits((latestPosition and 0xffffffffL).toInt())
                ) {
                    // When that test passes, N1.L_2 is started with the binding and the new
                    // position through d6.v_2.s on the scope. Otherwise the value goes straight
                    // into binding.e.
                    d6.v_2.s(scope as CoroutineScope, null, N1.L_2(binding, latestPosition, null, 1), 3)
                } else {
                    binding.e(z1.b_2(latestPosition))
                }
            }
            2 -> {
                val eventItem = event as C0.h
                val node = target as Z0.a_2
                // C0.m_2 never touches the stack: it goes to node.J0 when node.o0 is set, and to
                // node.p0.a otherwise.
                if (eventItem is C0.m_2) {
                    if (node.o0) {
                        node.J0(eventItem)
                    } else {
                        node.p0.a(eventItem)
                    }
                } else {
                    val f = scope as CoroutineScope
                    var state = node.l0
                    // The state is built lazily on the first event that is not a C0.m_2 and is
                    // cached in node.l0, so h0 and k0 are captured once and T1.k.l(node) runs only
                    // on that first build.
                    if (state == null) {
                        val bounded = node.h0
                        val invalidate = node.k0
                        state = A.k1_2()
                        state.a = bounded
                        state.b = invalidate
                        state.c = w0.c_2(0.0f, w0.d_2.j, 0.01f, 8)
                        state.d = ArrayList<Any?>()
                        T1.k.l(node)
                        node.l0 = state
                    }
                    val stack = state.d as ArrayList<C0.h>
                    // Any type outside these seven returns at once, so no animation is considered.
                    // ArrayList.remove drops the first element equal to a and does nothing if none
                    // matches.
                    when (eventItem) {
                        is C0.f_2 -> stack.add(eventItem)
                        is C0.g_2 -> stack.remove(eventItem.a)
                        is C0.d_2 -> stack.add(eventItem)
                        is C0.e_2 -> stack.remove(eventItem.a)
                        is C0.b_2 -> stack.add(eventItem)
                        is C0.c_2 -> stack.remove(eventItem.a)
                        is C0.a_2 -> stack.remove(eventItem.a)
                        else -> return
                    }
                    val last = E5.m_2.n0(stack) as C0.h?
                    if (state.e as C0.h? != last) {
                        if (last != null) {
                            (state.b as a1.r_2).a()
                            val hovered = last is C0.f_2
                            // A C0.f_2 pick gives 0.08 with Z0.f_2.a, and a C0.b_2 pick gives 0.16
                            // with w0.i0_2(45, 0, w0.v_2.b). Any type other than C0.f_2, C0.d_2
                            // and C0.b_2 gives 0.0.
                            val delta = if (hovered) 0.08f else if (last is C0.d_2) 0.1f else if (last is C0.b_2) 0.16f else 0.0f
                            var spec = Z0.f_2.a
                            if (!hovered) {
                                if (last is C0.d_2) {
                                    spec = w0.i0_2(45, 0, w0.v_2.b)
                                } else if (last is C0.b_2) {
                                    spec = w0.i0_2(45, 0, w0.v_2.b)
                                }
                            }
                            d6.v_2.s(f, null, Z0.g_2(state, delta, spec, null), 3)
                        } else {
                            val previous = state.e as C0.h?
                            var spec = Z0.f_2.a
                            // When the pick is null, the exit uses the 150 spec only if the
                            // previous pick was a C0.b_2, and every other previous type keeps
                            // Z0.f_2.a.
                            if (previous !is C0.f_2 && previous !is C0.d_2 && previous is C0.b_2) {
                                spec = w0.i0_2(150, 0, w0.v_2.b)
                            }
                            d6.v_2.s(f, null, A0.y0_2(state, spec, null, 19), 3)
                        }
                        state.e = last
                    }
                }
            }
            3 -> {
                val code = event as String
                val managerContext = target as NfcScanViewModel
                // The tag is stored and showAndroidDialog is cleared for every value, empty ones
                // included. Only a non-empty code reports PASS and then calls d6.v_2.d on the
                // scope.
                managerContext.uiState.update {
                    it.copy(tag = code, showAndroidDialog = false)
                }
                if (code.isNotEmpty()) {
                    managerContext.reportResult(TestResult.PASS)
                    d6.v_2.d(scope as CoroutineScope, null)
                }
            }
            4 -> {
                val cache = target as Ref.ObjectRef<Any?>
                // A value is forwarded when the cache holds h6.c_2.b or the value differs by
                // equals. From a cache holding h6.c_2.b, the values 1, 1, 2 forward 1 and 2, and
                // the cache is updated before forwarding.
                if (cache.element === h6.c_2.b || cache.element != event) {
                    cache.element = event
                    (scope as FlowCollector<Any?>).emit(event)
                }
            }
            5 -> {
                val predicate = target as suspend (Any?) -> Boolean
                // A matching value is stored in the scope ref, and h6.a_2 is thrown carrying this
                // collector. A value that does not match returns normally.
                if (predicate(event)) {
                    (scope as Ref.ObjectRef<Any?>).element = event
                    throw h6.a_2(this)
                }
            }
            else -> {
                val emit = target as FlowCollector<Any?>
                val mapper = scope as suspend (Any?) -> Unit
                // The action finishes before the value goes downstream, so if the action throws,
                // the value is never forwarded.
                mapper(event)
                emit.emit(event)
            }
        }
    }

    /**
     * Builds the kind 4 form: lastValue acts as the cache, and collector receives the values that
     * pass.
     */
    constructor(upstream: g6.c_2, lastValue: Ref.ObjectRef<Any?>, collector: FlowCollector<Any?>) :
        this(4, lastValue, collector)

    constructor(collector: FlowCollector<Any?>, action: suspend (Any?) -> Unit) :
        this(6, collector, action)
}
