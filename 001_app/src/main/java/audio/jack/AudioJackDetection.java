/*
 * Immutable value that pairs a nullable support flag with a JackSource; equals, hashCode and
 * toString use both fields.
 */
package audio.jack;

import kotlin.jvm.internal.Intrinsics;

public final class AudioJackDetection {
    /**
     * May be null: equals compares it null-safely, and hashCode counts null as 0.
     */
    public final Boolean supported;
    public final JackSource source;

    public AudioJackDetection(Boolean bool, JackSource source) {
        this.supported = bool;
        this.source = source;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AudioJackDetection)) {
            return false;
        }
        AudioJackDetection audioJackDetection = (AudioJackDetection) other;
        return Intrinsics.areEqual(this.supported, audioJackDetection.supported) && this.source == audioJackDetection.source;
    }

    public int hashCode() {
        Boolean bool = this.supported;
        // source must be non-null here, or hashCode throws.
        return ((bool == null ? 0 : bool.hashCode()) * 31) + this.source.hashCode();
    }

    public String toString() {
        return "AudioJackDetection(supported=" + this.supported + ", source=" + this.source + ')';
    }
}
