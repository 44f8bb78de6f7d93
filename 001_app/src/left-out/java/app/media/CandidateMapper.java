/*
 * Provides three shared one-argument mappers told apart by kind: two read a
 * ScrollCaptureCandidate's depth or viewport height, and one only accepts a long and returns
 * p_2.a.
 */
package app.media;

import D5.p_2;

import S5.j_2;

import q2.k;

public final class CandidateMapper extends j_2 implements R5.c_2 {
    public static final CandidateMapper DEPTH_MAPPER;
    public static final CandidateMapper HEIGHT_MAPPER;
    public static final CandidateMapper UNIT_MAPPER;
    /**
     * Fixed per instance: 0 for UNIT_MAPPER, 1 for DEPTH_MAPPER and 2 for HEIGHT_MAPPER.
     */
    public final int kind;

    static {
        UNIT_MAPPER = new CandidateMapper(1, 0);
        DEPTH_MAPPER = new CandidateMapper(1, 1);
        HEIGHT_MAPPER = new CandidateMapper(1, 2);
    }

    public CandidateMapper(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    // kind 0 consumes a long, kind 1 maps a candidate to its depth, any other kind to its viewport height
    @Override
    public final Object e(Object obj) {
        p_2 unit = p_2.a;
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                // Height is field d minus field b of the bounds. For example, b = 40 and d = 340
                // gives 300. An argument that is not a ScrollCaptureCandidate throws
                // ClassCastException.
                k kVar = ((ScrollCaptureCandidate) obj).viewportBoundsInWindow;
                return Integer.valueOf(kVar.d - kVar.b);
            }
            return Integer.valueOf(((ScrollCaptureCandidate) obj).depth);
        }
        ((Number) obj).longValue();
        return unit;
    }
}
