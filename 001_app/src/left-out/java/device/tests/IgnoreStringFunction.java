/*
 * A single shared function object that casts its argument to String, passes it to S5.i_2.e with
 * the label "it", and returns y3.a_2.S whatever the string holds.
 */
package device.tests;

public final class IgnoreStringFunction implements R5.c_2 {
    public static final IgnoreStringFunction INSTANCE = new IgnoreStringFunction();

    @Override
    public final Object e(Object obj) {
        S5.i_2.e((String) obj, "it");
        return y3.a_2.S;
    }
}
