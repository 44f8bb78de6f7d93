/*
 * Implements a coroutine context as a left-leaning chain, where each node holds one element plus a
 * left context that is either another node or a single element. Lookups walk from the newest
 * element leftward, while fold visits the oldest element first. minusKey reuses unchanged tails
 * and returns the same instance when the key is absent. Equality ignores element order and
 * compares only the size and the set of elements.
 */
package H5

import H5.CoroutineContext.Element
import H5.CoroutineContext.Key
import java.io.Serializable
import lambdas.ContextFoldLambda

class CombinedContext(val element: Element, val left: CoroutineContext) : CoroutineContext, Serializable {
    /**
     * Folding left first hands elements to operation oldest-first, with this node's element last.
     */
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun <E : Element> get(key: Key<E>): E? {
        var cur = this
        while (true) {
            // Checking the node's own element before its left side means the rightmost match wins.
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun minusKey(key: Key<*>): CoroutineContext {
        // On a match the whole node is dropped and left is returned without searching it further.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Identity checks keep the original instance when nothing was removed, and collapse to
            // the bare element when only it remains.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    /**
     * A sum does not depend on element order, which fits the order-blind equals.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is CombinedContext) {
            // Counting starts at 2 because the innermost node holds its element plus a
            // single-element left; for example, C on (B on A) counts 3.
            var otherSize = 2
            var cur: CombinedContext = other
            while (true) {
                val next = cur.left
                if (next !is CombinedContext) break
                cur = next
                otherSize++
            }
            cur = this
            var thisSize = 2
            while (true) {
                val next = cur.left
                if (next !is CombinedContext) break
                cur = next
                thisSize++
            }
            // With equal sizes, finding every element of this in other proves both hold the same
            // elements.
            if (otherSize != thisSize) return false
            // Every element of this context must be present in the other one.
            var item: CombinedContext = this
            while (true) {
                val result = other[item.element.key] == item.element
                if (!result) return false
                val next = item.left
                if (next is CombinedContext) {
                    item = next
                } else {
                    val last = next as Element
                    return other[last.key] == last
                }
            }
        }
        return false
    }

    override fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this
        else context.fold(this, ContextFoldLambda(6, 0.toByte())) as CoroutineContext

    override fun toString(): String =
        "[" + (fold("", ContextFoldLambda(5, 0.toByte())) as String) + ']'
}
