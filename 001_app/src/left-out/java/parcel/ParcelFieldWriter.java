/*
 * Frames a Parcel into numbered fields, each led by a two-int header holding the field's size and
 * its id. startField writes headers and fills in sizes afterwards. seekField walks headers from
 * position toward end to find an id. openNested returns a child bound to a sub-range that shares
 * the superclass's three maps.
 */
package parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import maps.ArrayMap;

public final class ParcelFieldWriter extends ParcelWriter {
    public final Parcel parcel;
    public final int start;
    public final int end;
    public final SparseIntArray fieldOffsets = new SparseIntArray();
    public final String indent;
    /**
     * -1 means no field is open yet, so the first startField has no size to fill in; pendingField
     * uses -1 to mean no header has been read.
     */
    public int currentField = -1;
    public int position;
    public int pendingField = -1;


    public ParcelFieldWriter(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap(0),
                new ArrayMap(0), new ArrayMap(0));
    }

    public ParcelFieldWriter(Parcel parcel, int start, int end, String indent,
            ArrayMap a, ArrayMap b, ArrayMap c) {
        super(a, b, c);

        this.parcel = parcel;
        this.start = start;
        this.end = end;
        this.position = start;
        this.indent = indent;
    }

    @Override
    public ParcelFieldWriter openNested() {
        Parcel parcel = this.parcel;
        int lim = parcel.dataPosition();
        // If no header has been walked yet, the child keeps the parent's end; otherwise it ends at
        // the next unread header.
        int temp = position == start ? end : position;
        String pre = indent + "  ";
        return new ParcelFieldWriter(parcel, lim, temp, pre, readCache, writeCache, parcelizerCache);
    }

    @Override
    public boolean seekField(int index) {
        Parcel par = parcel;
        // Each field starts with its size and id; ids are ordered by their decimal text.
        while (position < end) {
            int ind = pendingField;
            if (ind == index) {
                return true;
            } else if (String.valueOf(ind).compareTo(String.valueOf(index)) > 0) {
                return false;
            }
            int pos = position;
            par.setDataPosition(pos);
            int rem = par.readInt();
            pendingField = par.readInt();
            position = pos + rem;
        }
        return pendingField == index;
    }

    @Override
    public void startField(int index) {
        Parcel par = parcel;
        // Write the size of the previous field into its header.
        if (currentField >= 0) {
            int off = fieldOffsets.get(currentField);
            int pos = par.dataPosition();
            par.setDataPosition(off);
            // The stored size includes the header: a header at 100 with the next field starting at
            // 140 records 40. A field's size is written only when the next field is started.
            int rem = pos - off;
            par.writeInt(rem);
            par.setDataPosition(pos);
        }
        currentField = index;
        fieldOffsets.put(index, par.dataPosition());
        par.writeInt(0);
        par.writeInt(index);
    }
}
