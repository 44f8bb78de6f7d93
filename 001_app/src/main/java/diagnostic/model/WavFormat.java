/*
 * AudioFormat subtype with one shared instance, WAV, whose extension is .wav. Every WavFormat
 * equals every other regardless of extension, hashes to one constant and prints as WAV.
 */
package diagnostic.model;

import audio.AudioFormat;

public final class WavFormat extends AudioFormat {

    public static final WavFormat WAV = new WavFormat(".wav");

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WavFormat)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 570042935;
    }

    public final String toString() {
        return "WAV";
    }

    public WavFormat(String extension) {
        super(extension);
    }
}
