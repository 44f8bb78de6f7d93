/*
 * String helpers: joinToString$default renders a list with a separator, prefix, postfix and
 * optional transform, and throwUnsupported always throws.
 */
package text;

import kotlin.jvm.functions.Function1;

import java.util.List;

public abstract class CollectionTextKt {
    // Mask bits pick defaults: 1 separator, 2 prefix, 4 postfix, 32 transform.
    public static String joinToString$default(List list, String str, Function1 function1, int i) {
        if ((i & 1) != 0) {
            str = ", ";
        }
        // A set bit yields empty text and a clear bit wraps the output, so the two-item list [a,
        // b] gives "a, b" with i = 7 but "[\n\ta, b\n]" with i = 1.
        String prefix = (i & 2) != 0 ? "" : "[\n\t";
        String postfix = (i & 4) != 0 ? "" : "\n]";
        if ((i & 32) != 0) {
            function1 = null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append((CharSequence) prefix);
        int size = list.size();
        int i2 = 0;
        for (int index = 0; index < size; index++) {
            Object obj = list.get(index);
            // Counting the elements puts the separator only before the second and later ones; an
            // empty list yields just the prefix and postfix.
            i2++;
            if (i2 > 1) {
                sb.append((CharSequence) str);
            }
            if (function1 != null) {
                sb.append((CharSequence) function1.invoke(obj));
            } else {
                // A null element is appended as the text "null", a Character as itself, and any
                // other object through its toString.
                if (obj == null || obj instanceof CharSequence) {
                    sb.append((CharSequence) obj);
                } else if (obj instanceof Character) {
                    sb.append(((Character) obj).charValue());
                } else {
                    sb.append((CharSequence) obj.toString());
                }
            }
        }
        sb.append((CharSequence) postfix);
        return sb.toString();
    }

    public static final void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }
}
