/*
 * Read-only, random-access list backed by an array of enum constants, stored as given without
 * copying. Membership and index lookups never scan: they use the element's ordinal as a slot in
 * the array and succeed only when that slot holds the very same instance, so they rely on
 * entries[i] having ordinal i.
 */
package app.collections;

import camera.core.LanguageTag;

import java.io.Serializable;
import java.util.RandomAccess;

import lists.ReadOnlyList;

public final class EnumArrayList extends ReadOnlyList implements EnumList, RandomAccess, Serializable {
    public final Enum[] entries;

    public EnumArrayList(Enum[] entries) {
        super(0);
        this.entries = entries;
    }

    @Override
    public final int getSize() {
        return this.entries.length;
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof Enum)) {
            return false;
        }
        Enum entry = (Enum) element;
        // Example: for an element with ordinal 1, entries[1] is compared by identity; a constant
        // of another enum type with ordinal 1 fails that test, and an ordinal past the end yields
        // false.
        int ordinal = entry.ordinal();
        Enum[] enumArr = this.entries;
        if (ordinal < 0 || ordinal >= enumArr.length) {
            entry = null;
        } else {
            entry = enumArr[ordinal];
        }
        return entry == element;
    }

    @Override
    public final Object get(int i) {
        Enum[] enumArr = this.entries;
        int length = enumArr.length;
        if (i < 0 || i >= length) {
            // For i equal to the length, e.g. 3 of 3, the message reads index: 3, size: 3.
            throw new IndexOutOfBoundsException(LanguageTag.concat("index: ", i, ", size: ", length));
        }
        return enumArr[i];
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum entry = (Enum) element;
        int ordinal = entry.ordinal();
        Enum[] enumArr = this.entries;
        if (ordinal < 0 || ordinal >= enumArr.length) {
            entry = null;
        } else {
            entry = enumArr[ordinal];
        }
        // Under the ordinal layout a constant can sit only at its ordinal, so the first and last
        // index coincide and lastIndexOf repeats this same lookup.
        if (entry == element) {
            return ordinal;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum entry = (Enum) element;
        int ordinal = entry.ordinal();
        Enum[] enumArr = this.entries;
        if (ordinal < 0 || ordinal >= enumArr.length) {
            entry = null;
        } else {
            entry = enumArr[ordinal];
        }
        if (entry == element) {
            return ordinal;
        }
        return -1;
    }
}
