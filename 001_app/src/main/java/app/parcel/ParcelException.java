/*
 * Unchecked exception for parcel errors. Callers can attach a cause, a message, or a message
 * suffixed with the parcel's data position and size.
 */
package app.parcel;

import android.os.Parcel;

public final class ParcelException extends RuntimeException {
    public ParcelException() {}
    
    public ParcelException(int i) {}
    public ParcelException(Throwable cause) { super(cause); }
    public ParcelException(String message) { super(message.toString()); }
    public ParcelException(String message, int i) { super(message); }
    public ParcelException(String message, Throwable cause) { super(message, cause); }
    
    public ParcelException(String message, Parcel parcel) {
        // Reads the position and size at construction time, so it reports where reading had
        // stopped when the error arose.
        super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
}
