/*
 * Holds attribute id arrays for styleable lookups. Each array lists its ids in ascending order. A
 * TypedArray read against one is indexed by position in it, so inserting or reordering an entry
 * shifts the index of every later attribute.
 */
package app.ui.resources;

// Styleable attribute id arrays
public abstract class StyleableIds {

    /**
     * Every array is a single shared instance; a write to an element is seen by every reader.
     */
    public static final int[] attrsA = new int[] {
            16843247, 16843248, 16843249, 2130968702, 2130968915, 2130968916
    };

    public static final int[] attrsB = new int[] {
            16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130968695, 2130968696,
            2130968697, 2130968701, 2130968822, 2130968840
    };

    public static final int[] attrsC = new int[] {
            2130968968
    };

    public static final int[] attrsD = new int[] {
            16842930, 16843256, 2130968734, 2130968735, 2130968968
    };

    /**
     * The same ids as attrsD minus its last, 2130968968, which is the sole entry of attrsC.
     */
    public static final int[] attrsE = new int[] {
            16842930, 16843256, 2130968734, 2130968735
    };

    public static final int[] attrsF = new int[] {
            16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241,
            16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968619, 2130968621,
            2130968692, 2130968693, 2130968732, 2130968733, 2130968759, 2130968766, 2130968767, 2130968780, 2130968782,
            2130968786, 2130968825, 2130968835, 2130968874, 2130968878, 2130968885, 2130968914, 2130968948, 2130968971
    };

    public static final int[] attrsG = new int[] {
            16843239, 2130968777, 2130968826
    };

    public static final int[] attrsH = new int[] {
            16843039, 16843040, 2130968813, 2130968814
    };

    public static final int[] attrsI = new int[] {
            16842994, 16843062, 2130968614, 2130968817, 2130968871, 2130968881, 2130968967
    };

    /**
     * Contains every id of attrsA plus four more.
     */
    public static final int[] attrsJ = new int[] {
            16843247, 16843248, 16843249, 16843627, 16843628, 2130968702, 2130968915, 2130968916,
            2130968923, 2130968924
    };

    /**
     * Same ids in the same order as attrsJ, in a separate array.
     */
    public static final int[] attrsK = new int[] {
            16843247, 16843248, 16843249, 16843627, 16843628, 2130968702, 2130968915, 2130968916,
            2130968923, 2130968924
    };
}
