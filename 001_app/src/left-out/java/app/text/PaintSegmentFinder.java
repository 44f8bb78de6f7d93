/*
 * Finds segment boundaries by asking SegmentHelper with the stored TextPaint. The whole text is
 * searched, with its length read again on every call and passed as the end.
 */
package app.text;

import android.text.TextPaint;

import app.segments.SegmentFinderBase;

import app.textcompat.SegmentHelper;

public final class PaintSegmentFinder extends SegmentFinderBase {
    public final CharSequence text;
    public final TextPaint paint;

    public PaintSegmentFinder(CharSequence text, TextPaint paint) {
        this.text = text;
        this.paint = paint;
    }

    @Override
    public final int findNextBoundary(int offset) {
        CharSequence text = this.text;
        // The stored text is passed as well as its length, so SegmentHelper searches from the
        // offset up to the text's current end.
        return SegmentHelper.nextBoundary(paint, text, text.length(), offset);
    }

    @Override
    public final int findPreviousBoundary(int offset) {
        CharSequence text = this.text;
        return SegmentHelper.previousBoundary(paint, text, text.length(), offset);
    }
}
