/*
 * Converts between sp and dp through two parallel tables of matching points, and hands the lookup
 * and interpolation to PointerTypeNames.lookupAndInterpolate. Equality, hashing and text all
 * follow the table contents.
 */
package fontscale;

import java.util.Arrays;

import input.PointerTypeNames;

public final class FontScaleConverter implements Converter {
    public final float[] fromSpValues;
    public final float[] toDpValues;

    public FontScaleConverter(float[] fromSpValues, float[] toDpValues) {
        // Both tables must hold the same number of entries, at least one, because entry i of one
        // table pairs with entry i of the other.
        if (fromSpValues.length != toDpValues.length || fromSpValues.length == 0) {
            throw new IllegalArgumentException("Array lengths must match and be nonzero");
        }
        this.fromSpValues = fromSpValues;
        this.toDpValues = toDpValues;
    }

    @Override
    public float toDp(float sp) {
        return PointerTypeNames.lookupAndInterpolate(sp, toDpValues, fromSpValues);
    }

    @Override
    public float toSp(float dp) {
        // Calls the same helper as toDp with the two tables swapped, so the mapping runs the other
        // way.
        return PointerTypeNames.lookupAndInterpolate(dp, fromSpValues, toDpValues);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof FontScaleConverter)) {
            return false;
        }
        FontScaleConverter that = (FontScaleConverter) o;
        // Compares element by element, so two converters built from equal arrays are equal even
        // when the arrays are different objects.
        return Arrays.equals(this.fromSpValues, that.fromSpValues) && Arrays.equals(toDpValues,
                that.toDpValues);
    }

    @Override
    public int hashCode() {
        int result = Arrays.hashCode(fromSpValues);
        result = 31 * result + Arrays.hashCode(toDpValues);
        return result;
    }

    @Override
    public String toString() {
        return "FontScaleConverter{"
                + "fromSpValues=" + Arrays.toString(fromSpValues)
                + ", toDpValues=" + Arrays.toString(toDpValues) +
                '}';
    }
}
