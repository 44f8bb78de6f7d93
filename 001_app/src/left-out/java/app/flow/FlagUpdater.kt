package app.flow

import kotlinx.coroutines.CoroutineScope

class FlagUpdater(
    val scope: CoroutineScope,
    val holder: app.ui2.Y_2<Any?>,
) : suspend (A0.G0_2, z1.b_2) -> Unit {
    /**
     * Two updates per gesture: one with the press position straight away, one with f()'s result
     * after it returns.
     */
    override suspend fun invoke(gestureScope: A0.G0_2, event: z1.b_2) {
        val eventData = event.a
        d6.v_2.s(scope, null, A0.V0_2(holder, eventData, null), 3)
        // Waits for the gesture to end before launching the follow-up update
        val released = gestureScope.f()
        d6.v_2.s(scope, null, F3.b_2(holder, released, null, 1), 3)
    }
}
