/*
 * Applies each fade-animator step to one of two targets, chosen by kind.
 */
package app.maps.overlay;

import android.animation.ValueAnimator;

import zoom.ZoomOverlay;

public final class UpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public UpdateDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                AnimatedMarker animatedMarker = (AnimatedMarker) this.target;
                if (!animatedMarker.disposed) {
                    // Kind 0 fades an AnimatedMarker out: alpha is 1 minus the fraction, so 0.3
                    // gives 0.7. A disposed marker cancels the animator instead of redrawing.
                    animatedMarker.alpha = 1.0f - ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    if (!animatedMarker.disposed) {
                        animatedMarker.view.postInvalidate();
                        return;
                    }
                    return;
                }
                animatedMarker.animator.cancel();
                return;
            default:
                // Other kinds fade ZoomOverlay icons in: the fraction is scaled to 0–255, so 0.5
                // gives 127, and the value is applied to both icons before the redraw.
                int floatValue = (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 255);
                ((ZoomOverlay) this.target).leftIcon.setAlpha(floatValue);
                ((ZoomOverlay) this.target).rightIcon.setAlpha(floatValue);
                ((ZoomOverlay) this.target).view.invalidate();
                return;
        }
    }
}
