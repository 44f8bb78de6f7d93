/*
 * One shared instance whose e casts its argument to String and returns y3.a_2.S.
 */
package app.devicetest;

public final class StringNoOpHandler implements R5.c_2 {
    public static final StringNoOpHandler instance = new StringNoOpHandler();

    @Override
    public final Object e(Object obj) {
        S5.i_2.e((String) obj, "it");
        return y3.a_2.S;
    }
}
