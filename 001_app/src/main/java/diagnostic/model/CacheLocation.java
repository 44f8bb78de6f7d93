/*
 * Stateless RecordLocation value: every CacheLocation equals every other, hashes to one constant
 * and prints as Cache, and INSTANCE is the shared value.
 */
package diagnostic.model;

import app.geometry.RecordLocation;

public final class CacheLocation extends RecordLocation {

    public static final CacheLocation INSTANCE = new CacheLocation();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheLocation)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -2029912885;
    }

    public final String toString() {
        return "Cache";
    }
}
