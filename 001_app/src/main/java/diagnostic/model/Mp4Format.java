/*
 * AudioFormat subtype with one shared instance, MPEG4, whose extension is .mp4. Every Mp4Format
 * equals every other regardless of extension, hashes to one constant and prints as MPEG4.
 */
package diagnostic.model;

import audio.AudioFormat;

public final class Mp4Format extends AudioFormat {

    public static final Mp4Format MPEG4 = new Mp4Format(".mp4");

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Mp4Format)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -1953355782;
    }

    public final String toString() {
        return "MPEG4";
    }

    public Mp4Format(String extension) {
        super(extension);
    }
}
