/*
 * Stateless RecordLocation value: every InternalLocation equals every other, hashes to one
 * constant and prints as Internal, and INSTANCE is the shared value.
 */
package diagnostic.model;

import app.geometry.RecordLocation;

public final class InternalLocation extends RecordLocation {

    public static final InternalLocation INSTANCE = new InternalLocation();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InternalLocation)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 1008765140;
    }

    public final String toString() {
        return "Internal";
    }
}
