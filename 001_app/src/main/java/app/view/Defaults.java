/*
 * Holds DEFAULT_FLAG, 0; the static block creates a HashMap and discards it.
 */
package app.view;

import java.util.HashMap;

public abstract class Defaults {
    public static final int DEFAULT_FLAG = 0;

    static {
        new HashMap<>();
    }
}
