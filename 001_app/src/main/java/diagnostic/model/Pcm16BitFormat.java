/*
 * Singleton AudioEncoder value labelled "PCM16BIT": any Pcm16BitFormat equals any other, and
 * hashCode returns a fixed constant consistent with that equality.
 */
package diagnostic.model;

import app.util.AudioEncoder;

public final class Pcm16BitFormat extends AudioEncoder {
    public static final Pcm16BitFormat INSTANCE = new Pcm16BitFormat();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Pcm16BitFormat)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 790024021;
    }

    @Override
    public String toString() {
        return "PCM16BIT";
    }
}
