/*
 * Recording settings fixed to CacheLocation output, the MPEG4 format, the AacFormat encoder and a
 * 44100 sample rate that appears only in hashCode and toString, not as a field. Each instance
 * holds the same singletons, so any two RecordConfig objects compare equal.
 */
package diagnostic.model;

import app.geometry.RecordLocation;
import app.util.AudioEncoder;
import audio.AudioFormat;

public final class RecordConfig {

    public final RecordLocation outputLocation = CacheLocation.INSTANCE;

    public final AudioFormat outputFormat = Mp4Format.MPEG4;

    public final AudioEncoder audioEncoder = AacFormat.INSTANCE;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof RecordConfig) {
            RecordConfig recordConfig = (RecordConfig) obj;
            // Delegates to each member's own equals, all of which are singletons here.
            if (this.outputLocation.equals(recordConfig.outputLocation) && this.outputFormat.equals(recordConfig.outputFormat) && this.audioEncoder.equals(recordConfig.audioEncoder)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Adds the constant sample rate last, after location, format and encoder, multiplying by
        // 31 at each step.
        return Integer.hashCode(44100) + ((this.audioEncoder.hashCode() + ((this.outputFormat.hashCode() + (this.outputLocation.hashCode() * 31)) * 31)) * 31);
    }

    public final String toString() {
        return "RecordConfig(outputLocation=" + this.outputLocation + ", outputFormat=" + this.outputFormat + ", audioEncoder=" + this.audioEncoder + ", sampleRate=44100)";
    }
}
