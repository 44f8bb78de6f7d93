/*
 * Finds user-character boundaries with the BreakIterator character instance for the default
 * locale. The iterator is set once on a String copy of the text, so later edits to a mutable
 * CharSequence are not seen.
 */
package app.text;

import app.segments.SegmentFinderBase;

import java.text.BreakIterator;

public final class CharacterSegmentFinder extends SegmentFinderBase {
    public final BreakIterator breakIterator;

    public CharacterSegmentFinder(CharSequence text) {
        BreakIterator characterInstance = BreakIterator.getCharacterInstance();
        characterInstance.setText(text.toString());
        breakIterator = characterInstance;
    }

    @Override
    public final int findNextBoundary(int offset) {
        // following and preceding return BreakIterator.DONE (-1) when no boundary lies past the
        // offset. They throw IllegalArgumentException for offsets outside the text.
        return breakIterator.following(offset);
    }

    @Override
    public final int findPreviousBoundary(int offset) {
        return breakIterator.preceding(offset);
    }
}
