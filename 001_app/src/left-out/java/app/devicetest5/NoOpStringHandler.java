/*
 * Casts its argument to String, passes it with the label "it" to S5.i_2.e, then returns y3.a_2.S.
 */
package app.devicetest5;

    public final class NoOpStringHandler implements R5.c_2 {
        public static final NoOpStringHandler INSTANCE = new NoOpStringHandler();

        @Override
        public final Object e(Object it) {
            S5.i_2.e((String) it, "it");
            return y3.a_2.S;
        }
    }
