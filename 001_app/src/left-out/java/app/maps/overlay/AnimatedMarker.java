/*
 * Shows two marker buttons over a MapSurface that fade out after a pause. start resets alpha to 1,
 * records startTime and makes sure a background thread runs DelayedRunnable. That thread waits
 * until 3500 ms after startTime and then starts the 500 ms linear animator on the view's thread,
 * and UpdateDispatcher turns each animator step into a falling alpha and a redraw. draw passes the
 * current alpha and the enabled flags to MarkerRenderer's bitmaps and coordinates. The disposed
 * flag stops redraws, the fade and new threads.
 */
package app.maps.overlay;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

public final class AnimatedMarker {
    public MarkerListener listener;
    public boolean firstButtonEnabled;
    public boolean secondButtonEnabled;
    public float alpha;
    public final ValueAnimator animator;
    public Thread animThread;
    public boolean disposed;
    public boolean left;
    public final Object lock = new Object();
    public long startTime;
    /**
     * state begins at 2, and start acts only when it is 3.
     */
    public int state = 2;
    public final DelayedRunnable threadTask;
    public final MapSurface view;
    public final MarkerRenderer renderer;

    public AnimatedMarker(MapSurface mapView) {
        this.view = mapView;
        this.renderer = new MarkerRenderer(mapView);
        ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        this.animator = ofFloat;
        ofFloat.setInterpolator(new LinearInterpolator());
        this.animator.setDuration(500);
        this.animator.addUpdateListener(new UpdateDispatcher(0, this));
        this.threadTask = new DelayedRunnable(this, 0);
    }

    public final void start() {
        if (!this.disposed) {
            if (this.state == 3) {
                // If left was false, it becomes true only when the marker had fully faded (alpha
                // 0); if it was true, it resets to false.
                if (!this.left) {
                    this.left = this.alpha == 0.0f;
                } else {
                    this.left = false;
                }
                // Cancelling first keeps a running fade from overwriting the alpha reset below.
                this.animator.cancel();
                this.alpha = 1.0f;
                // The waiting thread rereads startTime on each pass, so another start call during
                // the wait pushes the fade back without creating a second thread.
                this.startTime = System.currentTimeMillis();
                if (!this.disposed) {
                    this.view.postInvalidate();
                }
                Thread thread = this.animThread;
                if (thread == null || thread.getState() == Thread.State.TERMINATED) {
                    // The thread is checked again under the lock, so two callers cannot both
                    // create one.
                    synchronized (this.lock) {
                        Thread thread2 = this.animThread;
                        if (thread2 == null || thread2.getState() == Thread.State.TERMINATED) {
                            this.animThread = new Thread(this.threadTask);
                            this.animThread.setName(AnimatedMarker.class.getName().concat("#active"));
                            this.animThread.start();
                        }
                    }
                }
            }
        }
    }

    public final void draw(Canvas canvas) {
        float f = this.alpha;
        boolean firstEnabled = this.firstButtonEnabled;
        boolean secondEnabled = this.secondButtonEnabled;
        MarkerRenderer markerRenderer = this.renderer;
        Paint paint = null;
        // Alpha 0 draws nothing, and alpha 1 draws with a null Paint. Any value in between is
        // carried by one shared Paint; for example, 0.5 gives (int) 127.5 = 127.
        if (f != 0.0f) {
            if (f != 1.0f) {
                if (markerRenderer.paint == null) {
                    markerRenderer.paint = new Paint();
                }
                markerRenderer.paint.setAlpha((int) (f * 255.0f));
                paint = markerRenderer.paint;
            }
            // The first button uses the true bitmap set and firstButtonEnabled, the second the
            // false set and secondButtonEnabled. getBitmap2 is evaluated before getCoordinate in
            // each call, so size is set before positions are computed.
            canvas.drawBitmap(markerRenderer.getBitmap2(true, firstEnabled), markerRenderer.getCoordinate(true, true), markerRenderer.getCoordinate(true, false), paint);
            canvas.drawBitmap(markerRenderer.getBitmap2(false, secondEnabled), markerRenderer.getCoordinate(false, true), markerRenderer.getCoordinate(false, false), paint);
        }
    }
}
