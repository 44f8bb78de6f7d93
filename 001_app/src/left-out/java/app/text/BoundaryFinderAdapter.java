/*
 * Lets Android text code that takes a SegmentFinder use a BoundarySource. Each of the four
 * boundary queries passes its offset to the matching BoundarySource method and returns that answer
 * unchanged, so every boundary rule, including the value for "no boundary", lives in the
 * BoundarySource.
 */
package app.text;

import android.text.SegmentFinder;

import app.layout.BoundarySource;

public final class BoundaryFinderAdapter extends SegmentFinder {
    public final BoundarySource boundaries;

    public BoundaryFinderAdapter(BoundarySource boundaries) {
        this.boundaries = boundaries;
    }

    @Override
    public final int nextEndBoundary(int currentOffset) {
        return boundaries.findNextEnd(currentOffset);
    }

    @Override
    public final int previousStartBoundary(int currentOffset) {
        return boundaries.findPreviousStart(currentOffset);
    }

    @Override
    public final int previousEndBoundary(int currentOffset) {
        return boundaries.findPreviousEnd(currentOffset);
    }

    @Override
    public final int nextStartBoundary(int currentOffset) {
        return boundaries.findNextStart(currentOffset);
    }
}
