/*
 * Wraps an integer icon type as a Compose PointerIcon whose equality, hash and text depend only on
 * that type, so two instances with the same type compare equal.
 */
package pointer.input

import androidx.compose.ui.input.pointer.PointerIcon

internal class AndroidPointerIcon(val type: Int) : PointerIcon {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AndroidPointerIcon
        return type == other.type
    }

    override fun hashCode(): Int = type

    override fun toString(): String = "AndroidPointerIcon(type=$type)"
}
