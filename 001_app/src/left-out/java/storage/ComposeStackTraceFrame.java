/*
 * Value record of a group key, an optional k1_2 source info and an optional offset, with
 * field-wise equals, hashCode and toString.
 */
package storage;

import A.k1_2;

import S5.Intrinsics;

public final class ComposeStackTraceFrame {
    public final Integer groupOffset;
    public final int groupKey;
    public final k1_2 sourceInfo;
    /**
     * The arguments come in the order key, source info, offset, which differs from the field
     * declaration order.
     */
    public ComposeStackTraceFrame(int i, k1_2 sourceInfo, Integer num) {
        this.groupKey = i;
        this.sourceInfo = sourceInfo;
        this.groupOffset = num;
    }
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ComposeStackTraceFrame)) {
            return false;
        }
        ComposeStackTraceFrame other = (ComposeStackTraceFrame) obj;
        if (this.groupKey != other.groupKey) {
            return false;
        }
        if (!Intrinsics.a(this.sourceInfo, other.sourceInfo)) {
            return false;
        }
        return Intrinsics.a(this.groupOffset, other.groupOffset);
    }
    public int hashCode() {
        // A null sourceInfo or offset adds 0; for key 5 with both null the hash is (5 * 31 + 0) *
        // 31 + 0 = 4805.
        int hash = Integer.hashCode(this.groupKey) * 31;
        k1_2 sourceInfo2 = this.sourceInfo;
        int iHash = (hash + (sourceInfo2 == null ? 0 : sourceInfo2.hashCode())) * 31;
        Integer num = this.groupOffset;
        return iHash + (num != null ? num.hashCode() : 0);
    }
    public String toString() {
        return "ComposeStackTraceFrame(groupKey=" + this.groupKey + ", sourceInfo=" + this.sourceInfo + ", groupOffset=" + this.groupOffset + ")";
    }
}
