/*
 * Immutable record of one scroll-capture candidate: its node, depth, viewport bounds in the window
 * and coordinates. CandidateMapper reads the depth and height, and CandidateFunction passes the
 * record on.
 */
package app.media;

import T1.h0_2;

import b2.p_2;

import q2.k;

public final class ScrollCaptureCandidate {
    public final h0_2 coordinates;
    public final int depth;
    public final p_2 node;
    public final k viewportBoundsInWindow;

    public ScrollCaptureCandidate(p_2 node, int depth, k viewportBoundsInWindow, h0_2 coordinates) {
        this.node = node;
        this.depth = depth;
        this.viewportBoundsInWindow = viewportBoundsInWindow;
        this.coordinates = coordinates;
    }

    public final String toString() {
        return "ScrollCaptureCandidate(node=" + this.node + ", depth=" + this.depth + ", viewportBoundsInWindow=" + this.viewportBoundsInWindow + ", coordinates=" + this.coordinates + ')';
    }
}
