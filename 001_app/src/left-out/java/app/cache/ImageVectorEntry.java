/*
 * Pairs a vector graphic with an int of configuration flags, as a value whose equality and hash
 * depend on both fields, so two entries match only when the graphic and the flags are equal.
 */
package app.cache;

import graphics.vector.VectorGraphic;

import helpers.StringBuilders;

import runtime.Intrinsics;

public final class ImageVectorEntry {
    public final VectorGraphic imageVector;
    public final int configFlags;

    public ImageVectorEntry(VectorGraphic imageVector, int configFlags) {
        this.imageVector = imageVector;
        this.configFlags = configFlags;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageVectorEntry)) {
            return false;
        }
        ImageVectorEntry other = (ImageVectorEntry) o;
        if (!Intrinsics.areEqual(this.imageVector, other.imageVector)) {
            return false;
        }
        return this.configFlags == other.configFlags;
    }

    public final int hashCode() {
        // The hash is configFlags + 31 * graphic hash, so flags 2 with a graphic hash of 5 give
        // 157; imageVector's hashCode is called directly here.
        return Integer.hashCode(this.configFlags) + (this.imageVector.hashCode() * 31);
    }

    public final String toString() {
        return StringBuilders.finish(new StringBuilder("ImageVectorEntry(imageVector=").append(this.imageVector).append(", configFlags="), this.configFlags, ')');
    }
}
