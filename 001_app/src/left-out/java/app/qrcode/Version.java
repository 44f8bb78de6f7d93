/*
 * Holds a table of 48 symbol versions. Each entry gives the whole symbol's row and column counts,
 * the size of one data region and the error-correction block layout. Every entry is built during
 * static initialization through the constructor, which sums the block groups into totalCodewords.
 * All instance fields are public and final, so callers read them directly after choosing an entry
 * from VERSIONS, and toString yields only the version number.
 */
package app.qrcode;

import app.coroutines.BlockGroups;

import view.insets.BlockGroup;

/**
 * One entry per symbol size: dimensions, data-region size and error-correction block layout.
 * totalCodewords is derived from the blocks.
 */
public final class Version {
    /**
     * Versions run 1..48 in order, so index = version - 1. Entries 1–24 are square (rows equal
     * columns); entries 25–48 are rectangular.
     */
    public static final Version[] VERSIONS = new Version[]{
        new Version(1, 10, 10, 8, 8, new BlockGroups(5, new BlockGroup(1, 3, 4))),
        new Version(2, 12, 12, 10, 10, new BlockGroups(7, new BlockGroup(1, 5, 4))),
        new Version(3, 14, 14, 12, 12, new BlockGroups(10, new BlockGroup(1, 8, 4))),
        new Version(4, 16, 16, 14, 14, new BlockGroups(12, new BlockGroup(1, 12, 4))),
        new Version(5, 18, 18, 16, 16, new BlockGroups(14, new BlockGroup(1, 18, 4))),
        new Version(6, 20, 20, 18, 18, new BlockGroups(18, new BlockGroup(1, 22, 4))),
        new Version(7, 22, 22, 20, 20, new BlockGroups(20, new BlockGroup(1, 30, 4))),
        new Version(8, 24, 24, 22, 22, new BlockGroups(24, new BlockGroup(1, 36, 4))),
        new Version(9, 26, 26, 24, 24, new BlockGroups(28, new BlockGroup(1, 44, 4))),
        new Version(10, 32, 32, 14, 14, new BlockGroups(36, new BlockGroup(1, 62, 4))),
        new Version(11, 36, 36, 16, 16, new BlockGroups(42, new BlockGroup(1, 86, 4))),
        new Version(12, 40, 40, 18, 18, new BlockGroups(48, new BlockGroup(1, 114, 4))),
        new Version(13, 44, 44, 20, 20, new BlockGroups(56, new BlockGroup(1, 144, 4))),
        new Version(14, 48, 48, 22, 22, new BlockGroups(68, new BlockGroup(1, 174, 4))),
        new Version(15, 52, 52, 24, 24, new BlockGroups(42, new BlockGroup(2, 102, 4))),
        new Version(16, 64, 64, 14, 14, new BlockGroups(56, new BlockGroup(2, 140, 4))),
        new Version(17, 72, 72, 16, 16, new BlockGroups(36, new BlockGroup(4, 92, 4))),
        new Version(18, 80, 80, 18, 18, new BlockGroups(48, new BlockGroup(4, 114, 4))),
        new Version(19, 88, 88, 20, 20, new BlockGroups(56, new BlockGroup(4, 144, 4))),
        new Version(20, 96, 96, 22, 22, new BlockGroups(68, new BlockGroup(4, 174, 4))),
        new Version(21, 104, 104, 24, 24, new BlockGroups(56, new BlockGroup(6, 136, 4))),
        new Version(22, 120, 120, 18, 18, new BlockGroups(68, new BlockGroup(6, 175, 4))),
        new Version(23, 132, 132, 20, 20, new BlockGroups(62, new BlockGroup(8, 163, 4))),
        new Version(24, 144, 144, 22, 22, new BlockGroups(62, new BlockGroup(8, 156, 4), new BlockGroup(2, 155, 4))),
        new Version(25, 8, 18, 6, 16, new BlockGroups(7, new BlockGroup(1, 5, 4))),
        new Version(26, 8, 32, 6, 14, new BlockGroups(11, new BlockGroup(1, 10, 4))),
        new Version(27, 12, 26, 10, 24, new BlockGroups(14, new BlockGroup(1, 16, 4))),
        new Version(28, 12, 36, 10, 16, new BlockGroups(18, new BlockGroup(1, 22, 4))),
        new Version(29, 16, 36, 14, 16, new BlockGroups(24, new BlockGroup(1, 32, 4))),
        new Version(30, 16, 48, 14, 22, new BlockGroups(28, new BlockGroup(1, 49, 4))),
        new Version(31, 8, 48, 6, 22, new BlockGroups(15, new BlockGroup(1, 18, 4))),
        new Version(32, 8, 64, 6, 14, new BlockGroups(18, new BlockGroup(1, 24, 4))),
        new Version(33, 8, 80, 6, 18, new BlockGroups(22, new BlockGroup(1, 32, 4))),
        new Version(34, 8, 96, 6, 22, new BlockGroups(28, new BlockGroup(1, 38, 4))),
        new Version(35, 8, 120, 6, 18, new BlockGroups(32, new BlockGroup(1, 49, 4))),
        new Version(36, 8, 144, 6, 22, new BlockGroups(36, new BlockGroup(1, 63, 4))),
        new Version(37, 12, 64, 10, 14, new BlockGroups(27, new BlockGroup(1, 43, 4))),
        new Version(38, 12, 88, 10, 20, new BlockGroups(36, new BlockGroup(1, 64, 4))),
        new Version(39, 16, 64, 14, 14, new BlockGroups(36, new BlockGroup(1, 62, 4))),
        new Version(40, 20, 36, 18, 16, new BlockGroups(28, new BlockGroup(1, 44, 4))),
        new Version(41, 20, 44, 18, 20, new BlockGroups(34, new BlockGroup(1, 56, 4))),
        new Version(42, 20, 64, 18, 14, new BlockGroups(42, new BlockGroup(1, 84, 4))),
        new Version(43, 22, 48, 20, 22, new BlockGroups(38, new BlockGroup(1, 72, 4))),
        new Version(44, 24, 48, 22, 22, new BlockGroups(41, new BlockGroup(1, 80, 4))),
        new Version(45, 24, 64, 22, 14, new BlockGroups(46, new BlockGroup(1, 108, 4))),
        new Version(46, 26, 40, 24, 18, new BlockGroups(38, new BlockGroup(1, 70, 4))),
        new Version(47, 26, 48, 24, 22, new BlockGroups(42, new BlockGroup(1, 90, 4))),
        new Version(48, 26, 64, 24, 14, new BlockGroups(50, new BlockGroup(1, 118, 4)))
    };
    /**
     * Stored as the reference passed in, not copied, so the groups read here are the same ones the
     * constructor summed into totalCodewords.
     */
    public final BlockGroups blockGroups;
    /**
     * Whole-symbol column count. The constructor takes rows before columns, so in each table entry
     * the second number is rows and the third is columns; version 25, for example, gets 8 rows and
     * 18 columns.
     */
    public final int columns;
    /**
     * regionHeight and regionWidth give the size of one data region, not of the whole symbol.
     */
    public final int regionHeight;
    /**
     * The constructor takes regionWidth before regionHeight, so the fourth table number is width
     * and the fifth is height; version 25 gets regionWidth 6 and regionHeight 16.
     */
    public final int regionWidth;
    public final int rows;
    /**
     * Computed by the constructor from blockGroups rather than passed in, so a table entry cannot
     * carry a total that disagrees with its own block layout.
     */
    public final int totalCodewords;
    public final int version;

    /**
     * Stores each argument as given, with no range or consistency checks, then derives
     * totalCodewords; rows, columns and region sizes are not checked against each other or against
     * the codeword counts.
     */
    public Version(int version, int rows, int columns, int regionWidth, int regionHeight, BlockGroups blockGroups) {
        this.version = version;
        this.rows = rows;
        this.columns = columns;
        this.regionWidth = regionWidth;
        this.regionHeight = regionHeight;
        this.blockGroups = blockGroups;
        // Every group in a version shares this one ecCodewords value.
        int ecCodewords = blockGroups.ecCodewords;
        // If blockGroups.groups is not a BlockGroup array, the cast in the loop throws; for the
        // table entries that happens during static initialization, so the Version class itself
        // fails to load.
        int total = 0;

        // total = sum over groups of count * (dataCodewords + ecCodewords). For example, 2 blocks
        // of 102 data and 42 EC codewords add 2 * (102 + 42) = 288. An empty array leaves the
        // total at 0.
        for(BlockGroup group : (BlockGroup[])blockGroups.groups) {
            // Each group adds count blocks, and each block carries its own dataCodewords plus the
            // shared ecCodewords, so error-correction codewords are counted once per block, not
            // once per group. A single group with count 1, dataCodewords 3 and ecCodewords 5 gives
            // 1 * (3 + 5) = 8.
            int count = group.count;
            int dataCodewords = group.dataCodewords;
            total += (dataCodewords + ecCodewords) * count;
        }

        // Assigned once, after the loop has visited every group, so the field only ever holds the
        // complete sum.
        this.totalCodewords = total;
    }

    /**
     * The result never changes for an instance, because version is final and set once in the
     * constructor.
     */
    @Override
    public final String toString() {
        // Prints only the version number, for example "7".
        return String.valueOf(this.version);
    }
}
