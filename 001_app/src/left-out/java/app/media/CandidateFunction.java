/*
 * Passes each ScrollCaptureCandidate given to e on to b of the inherited S field, cast to e1.e_2,
 * and returns p_2.a. All construction arguments go to S5.a_2.
 */
package app.media;

import D5.p_2;

public final class CandidateFunction extends S5.a_2 implements R5.c_2 {
    public CandidateFunction(int arity, int flags, Class owner, Object receiver, String name, String signature) {
        super(arity, flags, owner, receiver, name, signature);
    }

    @Override
    public final Object e(Object p0) {
        ScrollCaptureCandidate candidate = (ScrollCaptureCandidate) p0;
        ((e1.e_2) this.S).b(candidate);
        return p_2.a;
    }
}
