/*
 * Serializer for plain strings: c reads one through decoder.i, a casts the value and writes it
 * through encoder.l, and d returns the one shared descriptor.
 */
package serialization;

import A.q0_2;

import S5.Intrinsics;

public final class StringSerializer implements n6.a_2 {
    @Override
    public final Object c(t6.g_2 decoder) {
        return decoder.i();
    }

    @Override
    public final void a(q0_2 encoder, Object value) {
        // A value that is not a String fails here with ClassCastException before anything is
        // written.
        String value2 = (String) value;
        Intrinsics.e(value2, "value");
        encoder.l(value2);
    }

    @Override
    public final p6.d_2 d() {
        return descriptor;
    }

    public static final o_2 descriptor;
    public static final StringSerializer INSTANCE;
    public StringSerializer() {
    }
    static {
        String serialName = "kotlin.String";
        descriptor = new o_2(serialName, p6.b_2.Y);
        INSTANCE = new StringSerializer();
    }
}
