/*
 * Parcelable snapshot of string lists, an item array, a selected index, a label and typed lists,
 * with its CREATOR taken from a shared indexed creator.
 */
package app.text.state;

import android.os.Parcel;
import android.os.Parcelable;

import parcels.IndexedCreator;

import java.util.ArrayList;

public final class SavedState implements Parcelable {
    public static final Parcelable.Creator<SavedState> CREATOR = new IndexedCreator(17);
    public ArrayList texts;
    public ArrayList tags;
    public EntryState[] items;
    public int selectedIndex;
    public String label;
    public ArrayList ids;
    public ArrayList entries;
    public ArrayList details;

    public final int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order, and anything reading the parcel back must consume them
     * in exactly this order, or every later value is misread.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringList(this.texts);
        parcel.writeStringList(this.tags);
        parcel.writeTypedArray(this.items, i);
        parcel.writeInt(this.selectedIndex);
        parcel.writeString(this.label);
        parcel.writeStringList(this.ids);
        parcel.writeTypedList(this.entries);
        parcel.writeTypedList(this.details);
    }
}
