/*
 * A pointer event kind identified by a name and an ordinal, both held by NamedOrdinal.
 */
package pointer.input;

import base.NamedOrdinal;

public final class PointerEventKind extends NamedOrdinal {
    public PointerEventKind(String name, int ordinal) {
        super(name, ordinal);
    }
}
