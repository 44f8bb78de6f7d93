/*
 * Turns an integer id, fixed at construction, into one behaviour of a single-argument function.
 * invoke switches on that id on every call. Two ids only cast the argument and return Unit. The
 * rest take a MicrophonePosition and measure a Span between its cursor and a target offset, found
 * by text-boundary search, by word search or by the position's own offset methods. The cursor is
 * always the low half of the packed selection, a missing target makes the call return null, and no
 * state is kept between calls.
 */
package app.diag;

import D5.Unit;

import L0.TextDefaults;
import L0.TextSupport;

import R2.Boundaries;

import R5.Function1;

import S5.Intrinsics;

import W0.MicrophonePosition;

import app.convert.Converter;
import app.convert.TextConstants;

import j2.Selectable;
import j2.Span;

/**
 * The left-out part of ResultSelector (the built part reads the profile flags, ids 0 to 21): the
 * cases of the text-selection lambda it was merged with. 22 and 23 return Unit, and 24 and up
 * compute a Span around a MicrophonePosition's cursor.
 */
public final class ResultSelector implements Function1 {

    /**
     * Read on every invoke to pick a case; since it is final, one instance always runs the same
     * branch.
     */
    public final int selectorId;

    /**
     * Any int is accepted without a range check.
     */
    public ResultSelector(int i) {
        this.selectorId = i;
    }

    @Override // R5.Function1
    public final Object invoke(Object obj) {
        // In the Span cases this stays null whenever no target offset is found, so callers receive
        // null in that situation.
        Span span = null;
        // The singleton is fetched once, so cases 22 and 23 return the same object.
        Unit unit = Unit.INSTANCE;
        switch (this.selectorId) {
            // Cases 22 and 23 only cast their argument and ignore it. A wrong type still throws;
            // otherwise the result is always Unit.
            case 22: {
                // The cast is the only work here: a Converter passes, any other type throws
                // ClassCastException, and a null passes the cast.
                Converter converter = (Converter) obj;
                int textDefault = TextDefaults.defaultValue;
                return unit;
            }
            case 23: {
                Selectable selectable = (Selectable) obj;
                return unit;
            }
            case 24: {
                MicrophonePosition microphonePosition = (MicrophonePosition) obj;
                // All offsets below, including the cursor, are indices into this plain string, not
                // into any annotation data.
                String str = microphonePosition.annotatedText.text;
                long selection = microphonePosition.selection;
                int rangeDefault = TextConstants.defaultValue;
                // The mask keeps the low 32 bits of the packed selection long. Every Span case
                // reads the cursor this way and ignores the high half.
                int cursor = (int) (selection & 4294967295L);
                // Index of the break before the cursor, or -1 when there is none
                int precedingIndex;
                // With the cursor at 0 nothing precedes it, so the result is null.
                if (cursor > 0) {
                    Boundaries boundaries = TextSupport.getBoundaries();
                    // Without boundary data the break falls back to one code point before the
                    // cursor, so a surrogate pair is stepped over as a single unit.
                    if (boundaries == null) {
                        if (cursor > 0) {
                            // Character.offsetByCodePoints throws IndexOutOfBoundsException when
                            // the cursor is past the end of the string, so the cursor must lie
                            // within the text.
                            precedingIndex = Character.offsetByCodePoints(str, cursor, -1);
                        } else {
                            precedingIndex = -1;
                        }
                    } else {
                        // The search starts at the position just before the cursor. A negative
                        // result means no break was found and falls back to stepping one code
                        // point back.
                        precedingIndex = boundaries.boundaryStart(cursor - 1, str);
                        if (precedingIndex < 0) {
                            if (cursor > 0) {
                                precedingIndex = Character.offsetByCodePoints(str, cursor, -1);
                            } else {
                                precedingIndex = -1;
                            }
                        }
                    }
                } else {
                    precedingIndex = -1;
                }
                // By this point the index is either -1 or a non-negative offset, since negative
                // boundary results were already replaced.
                if (precedingIndex != -1) {
                    // The width is the distance from the break back to the cursor. For example, a
                    // cursor at 5 with a break at 3 gives Span(2, 0).
                    int length = ((int) (microphonePosition.selection & 4294967295L)) - precedingIndex;
                    // The second slot stays 0 because this case only reaches backward. For
                    // example, with no boundary data, a cursor at 4 and a surrogate pair at 2 and
                    // 3, the break is 2, giving Span(2, 0).
                    span = new Span(length, 0);
                }
                return span;
            }
            case 25: {
                MicrophonePosition microphonePosition = (MicrophonePosition) obj;
                // Unlike case 24, no boundary data is consulted; the word start comes straight
                // from TextSupport.
                String str = microphonePosition.annotatedText.text;
                long selection = microphonePosition.selection;
                int rangeDefault = TextConstants.defaultValue;
                // A result of -1 means there is no word start after the cursor, and the case
                // returns null. For example, a cursor at 4 with the next start at 9 gives Span(0,
                // 5).
                int nextStart = TextSupport.nextWordStart(str, (int) (selection & 4294967295L));
                if (nextStart != -1) {
                    int length = nextStart - ((int) (microphonePosition.selection & 4294967295L));
                    // Only -1 is filtered out; any other start becomes the forward width.
                    span = new Span(0, length);
                }
                return span;
            }
            case 26: {
                MicrophonePosition microphonePosition = (MicrophonePosition) obj;
                // Cases 26 to 28 and default share one shape, and a null offset yields null.
                // Backward targets put cursor minus target in the first Span slot, and forward
                // targets put target minus cursor in the second. For example, a cursor at 10 with
                // a line start at 2 gives Span(8, 0).
                Number offset = microphonePosition.previousWordOffset();
                if (offset != null) {
                    // intValue truncates a wider or fractional Number to an int before the
                    // subtraction.
                    int target = offset.intValue();
                    long selection = microphonePosition.selection;
                    int rangeDefault = TextConstants.defaultValue;
                    span = new Span(((int) (selection & 4294967295L)) - target, 0);
                }
                return span;
            }
            case 27: {
                MicrophonePosition microphonePosition = (MicrophonePosition) obj;
                // Same shape as case 26, but forward: a cursor at 3 with a target of 11 gives
                // Span(0, 8).
                Number offset = microphonePosition.nextWordOffset();
                if (offset != null) {
                    int target = offset.intValue();
                    long selection = microphonePosition.selection;
                    int rangeDefault = TextConstants.defaultValue;
                    span = new Span(0, target - ((int) (selection & 4294967295L)));
                }
                return span;
            }
            case 28: {
                MicrophonePosition microphonePosition = (MicrophonePosition) obj;
                // lineStartOffset supplies the backward target, so the first slot counts from the
                // line start to the cursor.
                Number offset = microphonePosition.lineStartOffset();
                if (offset != null) {
                    int target = offset.intValue();
                    long selection = microphonePosition.selection;
                    int rangeDefault = TextConstants.defaultValue;
                    span = new Span(((int) (selection & 4294967295L)) - target, 0);
                }
                return span;
            }
            // This branch catches every id not listed above, including negatives and anything
            // above 28, so such ids read lineEndOffset.
            default: {
                MicrophonePosition microphonePosition = (MicrophonePosition) obj;
                // lineEndOffset supplies the forward target; a cursor at 6 with a line end at 6
                // gives Span(0, 0) rather than null.
                Number offset = microphonePosition.lineEndOffset();
                if (offset != null) {
                    int target = offset.intValue();
                    long selection = microphonePosition.selection;
                    int rangeDefault = TextConstants.defaultValue;
                    span = new Span(0, target - ((int) (selection & 4294967295L)));
                }
                return span;
            }
        }
    }
}
