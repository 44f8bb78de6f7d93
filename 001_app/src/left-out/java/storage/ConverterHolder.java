/*
 * Holds one shared Q0_2 converter built from G_2(24) when the class loads.
 */
package storage;

import app.ui2.Q0_2;

import diagnostic.model.G_2;

public abstract class ConverterHolder {
    public static final Q0_2 converter = new Q0_2(new G_2(24));
}
