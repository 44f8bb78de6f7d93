/*
 * Shared stateless instance whose e(obj) needs a String argument and returns y3.a_2.S.
 */
package app.devicetest9;

public final class Singleton implements R5.c_2 {
    public static final Singleton INSTANCE = new Singleton();

    @Override
    public final Object e(Object obj) {
        S5.i_2.e((String) obj, "it");
        return y3.a_2.S;
    }
}
