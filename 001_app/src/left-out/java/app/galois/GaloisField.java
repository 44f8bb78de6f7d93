/*
 * Arithmetic tables for fields of size elements, built by repeated doubling with reduction by a
 * primitive value, plus static instances for sizes 16 to 4096. The constructor fills expTable with
 * successive powers of 2 and logTable with the inverse map. After that, multiply and inverse work
 * by adding or negating logarithms modulo size - 1 rather than by polynomial arithmetic.
 */
package app.galois;

import H.q_2;

import T1.o0_2;

public final class GaloisField {
    public static final GaloisField FIELD_1024;
    public static final GaloisField FIELD_16;
    public static final GaloisField FIELD_256_DEFAULT;
    public static final GaloisField FIELD_256_POLY_285;
    public static final GaloisField FIELD_256_POLY_301;
    public static final GaloisField FIELD_4096;
    public static final GaloisField FIELD_64;
    public static final GaloisField FIELD_64_DEFAULT;
    /**
     * expTable[k] is 2 to the k in the field; for size 16 with primitive 19 it runs 1, 2, 4, 8, 3,
     * 6, 12, 11, and so on.
     */
    public final int[] expTable;
    public final int generatorBase;
    public final int[] logTable;
    public final o0_2 onePoly;
    public final int primitive;
    public final int size;
    public final o0_2 zeroPoly;

    static {
        GaloisField field4096 = new GaloisField(4201, 4096, 1);
        FIELD_4096 = field4096;
        GaloisField field1024 = new GaloisField(1033, 1024, 1);
        FIELD_1024 = field1024;
        GaloisField field64 = new GaloisField(67, 64, 1);
        FIELD_64 = field64;
        GaloisField field16 = new GaloisField(19, 16, 1);
        FIELD_16 = field16;
        GaloisField field285 = new GaloisField(285, 256, 0);
        FIELD_256_POLY_285 = field285;
        GaloisField field301 = new GaloisField(301, 256, 1);
        FIELD_256_POLY_301 = field301;
        // The default fields are the same instances as FIELD_256_POLY_301 and FIELD_64, not
        // separate tables.
        FIELD_256_DEFAULT = field301;
        FIELD_64_DEFAULT = field64;
    }

    public GaloisField(int i, int i2, int i3) {
        this.primitive = i;
        this.size = i2;
        this.generatorBase = i3;
        this.expTable = new int[i2];
        this.logTable = new int[i2];
        int i4 = 1;
        for (int i5 = 0; i5 < i2; i5++) {
            this.expTable[i5] = i4;
            i4 *= 2;
            // Masking with size - 1 needs size to be a power of two; for size 16 and primitive 19,
            // doubling 8 gives 16, and (16 ^ 19) & 15 = 3, so expTable[4] = 3.
            if (i4 >= i2) {
                i4 = (i4 ^ i) & (i2 - 1);
            }
        }
        // Stops at size - 2 because expTable[size - 1] comes back to 1 (it does for size 16),
        // which would overwrite logTable[1] = 0 with size - 1; logTable[0] is never set, so
        // callers must guard zero.
        for (int i6 = 0; i6 < i2 - 1; i6++) {
            this.logTable[this.expTable[i6]] = i6;
        }
        this.zeroPoly = new o0_2(this, new int[]{0});
        this.onePoly = new o0_2(this, new int[]{1});
    }

    /**
     * For size 16, inverse(2) = expTable[16 - 1 - 1] = expTable[14] = 9, and multiply(2, 9) =
     * expTable[(1 + 14) % 15] = 1; zero has no inverse, hence the exception.
     */
    public final int inverse(int i) {
        if (i != 0) {
            return this.expTable[(this.size - this.logTable[i]) - 1];
        }
        throw new ArithmeticException();
    }

    public final int multiply(int i, int i2) {
        if (i == 0 || i2 == 0) {
            return 0;
        }
        int[] iArr = this.expTable;
        int[] iArr2 = this.logTable;
        // The log sum can reach 2 * (size - 2), so it is reduced modulo size - 1; for size 16,
        // multiply(2, 3) = expTable[1 + 4] = 6. Arguments outside 0..size - 1 make the lookup
        // throw.
        return iArr[(iArr2[i] + iArr2[i2]) % (this.size - 1)];
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GF(0x");
        sb.append(Integer.toHexString(this.primitive));
        sb.append(',');
        return q_2.i(sb, this.size, ')');
    }
}
