/*
 * A suspend function object that, when invoked, picks one of three setups by kind. Kind 0 passes a
 * J3.f_2 block to d6.v_2.f, and kind 1 hands an A0.e0_2 to Q.f_2.r. Any other kind builds start,
 * update, finish and cancel handlers around store and gives them to Q.f_2.r inside one A0.M_2.
 */
package app.flow

import kotlinx.coroutines.CoroutineScope

class LaunchCollector(
    val receiver: N1.A_2,
    val store: L0.h0_2,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                d6.v_2.f(J3.f_2(receiver, store, null, 2))
            }
            1 -> {
                Q.f_2.r(receiver, A0.e0_2(store, null, 3))
            }
            else -> {
                val startHandler = L0.c0_2(store, 0)
                val updateHandler = L0.d0_2(store, 0)
                val finishHandler = L0.d0_2(store, 1)
                val cancelHandler = A0.T0_2(3, store)
                val threshold = A0.P_2.a
                val startWrapper = A0.F_2(0, startHandler)
                val updateWrapper = A0.G_2(0, updateHandler)
                val defaultHandler = A0.H_2(0)
                Q.f_2.r(
                    receiver,
                    A0.M_2(defaultHandler, startWrapper, cancelHandler, finishHandler, updateWrapper, null)
                )
            }
        }
    }
}
