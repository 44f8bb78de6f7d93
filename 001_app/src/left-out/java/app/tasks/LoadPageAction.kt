/*
 * When invoked, passes the node reference's current value, cast to ItemModel, to the stored scoped
 * block.
 */
package app.tasks

import app.coroutines.ScopedBlock
import app.nodes.NodeRef

class LoadPageAction(
    private val repository: NodeRef,
    private val action: ScopedBlock
) {
    suspend operator fun invoke(pointer: PointerInput, source: ValueSource) {
        val item = repository.current as ItemModel
        this.action.invoke(item)
    }
}
