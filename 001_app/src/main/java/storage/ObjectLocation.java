/*
 * Value pair of a group number and an optional data offset, with field-wise equality.
 */
package storage;

import kotlin.jvm.internal.Intrinsics;

public final class ObjectLocation {
    public final int group;
    public final Integer dataOffset;
    public ObjectLocation(int i, Integer num) {
        this.group = i;
        this.dataOffset = num;
    }
    public String toString() {
        return "ObjectLocation(group=" + this.group + ", dataOffset=" + this.dataOffset + ")";
    }
    public int hashCode() {
        int hash = Integer.hashCode(this.group) * 31;
        Integer num = this.dataOffset;
        // A null offset adds 0; group 3 with offset 7 hashes to 3 * 31 + 7 = 100.
        return hash + (num == null ? 0 : num.hashCode());
    }
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ObjectLocation)) {
            return false;
        }
        ObjectLocation other = (ObjectLocation) obj;
        if (this.group != other.group) {
            return false;
        }
        // areEqual is null-safe, so two null offsets count as equal.
        return Intrinsics.areEqual(this.dataOffset, other.dataOffset);
    }
}
