/*
 * Immutable pair of a non-null id and name, with value equality over both.
 */
package diagnostic.model;

public final class MicrophoneInfo {

    public final String id;

    public final String name;

    public MicrophoneInfo(String id, String name) {
        // Both strings are rejected when null, so equals and hashCode can use them directly.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MicrophoneInfo)) {
            return false;
        }
        MicrophoneInfo microphoneInfo = (MicrophoneInfo) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.id, microphoneInfo.id) && kotlin.jvm.internal.Intrinsics.areEqual(this.name, microphoneInfo.name);
    }

    public final int hashCode() {
        // Combines as id*31 + name, in the same order equals compares them.
        return this.name.hashCode() + (this.id.hashCode() * 31);
    }

    public final String toString() {
        return "MicrophoneInfo(id=" + this.id + ", name=" + this.name + ")";
    }
}
