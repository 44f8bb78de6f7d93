/*
 * Holds the parent's saved Parcelable so that subclasses can write it out and read it back from a
 * Parcel. EMPTY_STATE marks "no parent state": reading a null parent yields EMPTY_STATE, and
 * passing EMPTY_STATE to the Parcelable constructor stores null.
 */
package app.savedstate;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;

public abstract class BaseSavedState implements Parcelable {
    public static final Parcelable.Creator<BaseSavedState> CREATOR = new ParcelableCreator(1);
    public static final EmptyState EMPTY_STATE = new EmptyState();
    public final Parcelable superState;

    public BaseSavedState() {
        this.superState = null;
    }

    public BaseSavedState(Parcel source, ClassLoader classLoader) {
        Parcelable readParcelable = source.readParcelable(classLoader);
        this.superState = readParcelable == null ? EMPTY_STATE : readParcelable;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A superState of null is written as null, so reading it back yields EMPTY_STATE again.
        dest.writeParcelable(this.superState, flags);
    }

    public BaseSavedState(Parcelable parcelable) {
        if (parcelable == null) {
            // A missing parent must be passed as EMPTY_STATE; null is rejected here.
            throw new IllegalArgumentException("superState must not be null");
        }
        if (parcelable == EMPTY_STATE) {
            parcelable = null;
        }
        this.superState = parcelable;
    }
}
