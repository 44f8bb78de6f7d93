/*
 * Singleton AudioEncoder value labelled "AAC": equals accepts any AacFormat instance, and hashCode
 * returns a fixed constant that stays consistent with that equality.
 */
package diagnostic.model;

import app.util.AudioEncoder;

public final class AacFormat extends AudioEncoder {
    public static final AacFormat INSTANCE = new AacFormat();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AacFormat)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -811119460;
    }

    @Override
    public String toString() {
        return "AAC";
    }
}
