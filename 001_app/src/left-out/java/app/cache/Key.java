/*
 * Cache key built from a resource theme and an int id; two keys are equal only when both the theme
 * and the id match, and the hash mixes the same two fields.
 */
package app.cache;

import helpers.StringBuilders;

import runtime.Intrinsics;

import android.content.res.Resources;

public final class Key {

    public final Resources.Theme theme;
    public final int id;

    public Key(Resources.Theme theme, int id) {
        this.theme = theme;
        this.id = id;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Key)) {
            return false;
        }
        Key other = (Key) o;
        if (!Intrinsics.areEqual(this.theme, other.theme)) {
            return false;
        }
        return this.id == other.id;
    }

    public final int hashCode() {
        // The hash is id + 31 * theme hash, so a theme hash of 1 with id 7 gives 38.
        return Integer.hashCode(this.id) + (this.theme.hashCode() * 31);
    }

    public final String toString() {
        return StringBuilders.finish(new StringBuilder("Key(theme=").append(this.theme).append(", id="), this.id, ')');
    }
}
