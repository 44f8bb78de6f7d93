package app.tasks

import androidx.compose.runtime.MutableState
import app.coroutines.EmitBlock
import app.flow.runUndispatched
import app.flow.threadContextElements
import app.motion.StateTransition
import app.ui2.FlagState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class FlowBranch(
    @JvmField val source: Any?,
    @JvmField val target: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Int
) : FlowCollector<Any?> {
    // kind=0: cancel and join the job held in source, then launch the block (extra) for the value in the scope (target)
    // kind=1: skip values while the predicate (extra) holds, then forward every value to target
    // kind=2: emit through the block (extra) in the context (source), undispatched
    // kind=3: when the value is true, store the stored predicate (extra) applied to the transition (target) into the state (source), else false
    override suspend fun emit(value: Any?) {
        when (this.kind) {
            0 -> {
                val holder = this.source as Ref.ObjectRef<Job?>
                val scope = holder.element
                // The previous job is cancelled and joined before the next launch, so its block
                // has finished before the new one starts.
                if (scope != null) {
                    // tryRun swallows this exception type, so a cancelled block ends quietly.
                    scope.cancel(PageLoadException())
                    scope.join()
                }
                val receiver = this.target as CoroutineScope
                val block = this.extra as suspend (Any?) -> Unit
                holder.element = receiver.launch { block(value) }
            }
            1 -> {
                val flag = this.source as Ref.BooleanRef
                // Once the flag is set, later values are forwarded without calling the predicate.
                if (flag.element) {
                    val target = this.target as FlowCollector<in Any?>
                    target.emit(value)
                } else {
                    val matches = (this.extra as suspend (Any?) -> Boolean)(value)
                    // The first value that fails the predicate sets the flag and is forwarded
                    // itself.
                    if (!matches) {
                        flag.element = true
                        val target = this.target as FlowCollector<in Any?>
                        target.emit(value)
                    }
                }
            }
            2 -> {
                val context = this.source as CoroutineContext
                val block = this.extra as suspend (Any?) -> Unit
                runUndispatched(context, value, this.target, block)
            }
            else -> {
                val target = this.source as FlagState
                val holder = this.extra as MutableState<*>
                val transition = this.target as StateTransition
                // The value must be a non-null Boolean; anything else makes the cast throw.
                val result = if (value as Boolean) {
                    // The predicate is read from the state on every emit, so replacing it affects
                    // the next value.
                    val body = holder.value as (Any?, Any?) -> Any?
                    body(transition.currentState(), transition.targetState.value) as Boolean
                } else {
                    false
                }
                target.value = result
            }
        }
    }

    // Emits into the collector within the given context
    constructor(collector: FlowCollector<Any?>, context: CoroutineContext) : this(
        context, threadContextElements(context), EmitBlock(collector, null, 27), 2
    )
}
