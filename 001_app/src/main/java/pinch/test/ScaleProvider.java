package pinch.test;

/**
 * Provides the scale factor: 0.5 when zoomed in or when the non-zoomed scale differs from 1.0, else 1.0.
 */
public final class ScaleProvider implements kotlin.jvm.functions.Function0 {
    public final boolean zoomIn;
    public final float scaleNonZoomed;

    public ScaleProvider(float scaleNonZoomed, boolean zoomIn) {
        this.zoomIn = zoomIn;
        this.scaleNonZoomed = scaleNonZoomed;
    }

    @Override
    public final Object invoke() {
        // 0.5 in every case except not zoomed in with scaleNonZoomed exactly 1.0. That test is an
        // exact float comparison.
        return Float.valueOf(!this.zoomIn ? this.scaleNonZoomed == 1.0f ? 1.0f : 0.5f : 0.5f);
    }
}
