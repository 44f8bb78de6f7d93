/*
 * An immutable four-field header saved as 24 bytes of binary: version and count as ints, then
 * timestamp and size as longs. read parses the fields in the same order that write stores them.
 * equals and hashCode cover all four fields, so a header read back from a file equals the one
 * written.
 */
package app.profile;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class ProfileHeader {
    public final int count;
    public final long size;
    public final long timestamp;
    public final int version;

    public ProfileHeader(int version, int count, long timestamp, long size) {
        this.version = version;
        this.count = count;
        this.timestamp = timestamp;
        this.size = size;
    }

    public static ProfileHeader read(File file) throws IOException {
        try (DataInputStream dataInputStream = new DataInputStream(new FileInputStream(file))) {
            // Java evaluates arguments left to right, so the reads match the write order; a file
            // shorter than 24 bytes ends in an EOFException.
            return new ProfileHeader(dataInputStream.readInt(), dataInputStream.readInt(), dataInputStream.readLong(), dataInputStream.readLong());
        }
    }

    public final void write(File file) throws IOException {
        // The result of delete is not checked; the output stream then creates the file anew before
        // the four fields are written.
        file.delete();
        try (DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(file))) {
            dataOutputStream.writeInt(this.version);
            dataOutputStream.writeInt(this.count);
            dataOutputStream.writeLong(this.timestamp);
            dataOutputStream.writeLong(this.size);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        ProfileHeader profileHeader;
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof ProfileHeader) || this.count != (profileHeader = (ProfileHeader) obj).count || this.timestamp != profileHeader.timestamp || this.version != profileHeader.version || this.size != profileHeader.size) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // It hashes the same four fields that equals compares, so equal headers always share a
        // hash.
        return Objects.hash(Integer.valueOf(this.count), Long.valueOf(this.timestamp), Integer.valueOf(this.version), Long.valueOf(this.size));
    }
}
