/*
 * Runs one of two steps for an AnimatedMarker, chosen by kind. Kind 0 runs on the marker's
 * background thread and sleeps until 3500 ms after startTime, rereading startTime on each pass and
 * ignoring interrupts. It then posts a kind 1 runnable to the view unless the marker is disposed.
 * Any other kind starts the fade animator on the thread the view posts to.
 */
package app.maps.overlay;

public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final AnimatedMarker owner;

    public DelayedRunnable(AnimatedMarker animatedMarker, int i) {
        this.kind = i;
        this.owner = animatedMarker;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                while (true) {
                    AnimatedMarker animatedMarker = this.owner;
                    long currentTimeMillis = (animatedMarker.startTime + 3500) - System.currentTimeMillis();
                    if (currentTimeMillis <= 0) {
                        if (!animatedMarker.disposed) {
                            animatedMarker.animator.setStartDelay(0L);
                            animatedMarker.view.post(new DelayedRunnable(animatedMarker, 1));
                        }
                        return;
                    }
                    try {
                        Thread.sleep(currentTimeMillis, 0);
                    } catch (InterruptedException e) {
                        // keep waiting until the delay has passed
                    }
                }
            default:
                this.owner.animator.start();
                return;
        }
    }
}
