/*
 * Acts as both the frame listener and the lifecycle listener for one AnimatedController animation.
 * On each frame it takes the animator's 0-to-1 fraction and moves the map linearly from the stored
 * start values to the end values, for each end value that is non-null, then invalidates the map.
 * Start raises the map's isAnimating flag, and end and cancel hand control back to the owner's
 * stopAnimation.
 */
package app.maps.overlay;

import geo.GeoPoint;
import geo.TileSystem;

import mapapi.IGeoPoint;

import android.animation.Animator;
import android.animation.ValueAnimator;

public final class AnimationListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
    public final IGeoPoint startCenter;
    public final Float startOrientation;
    public final Double startZoom;
    public final Double endZoom;
    public final IGeoPoint endCenter;
    public final Float endOrientation;
    public final AnimatedController owner;
    public final GeoPoint tempCenter = new GeoPoint(0.0d, 0.0d);

    public AnimationListener(AnimatedController animatedController, Double d, Double d2, GeoPoint geoPoint, IGeoPoint iGeoPoint2, Float f) {
        this.owner = animatedController;
        this.startZoom = d;
        this.endZoom = d2;
        this.startCenter = geoPoint;
        this.endCenter = iGeoPoint2;
        // The Float argument is not stored; both orientation fields stay null, so the orientation
        // step in onAnimationUpdate never runs.
        this.startOrientation = null;
        this.endOrientation = null;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        this.owner.stopAnimation();
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.owner.stopAnimation();
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        this.owner.map.isAnimating.set(true);
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        MapSurface mapSurface = this.owner.map;
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        Double d = this.endZoom;
        // Zoom follows start + (end - start) * fraction: going from 10 to 12, fraction 0.25 gives
        // 10.5.
        if (d != null) {
            Double startZoom = this.startZoom;
            double doubleValue = startZoom;
            mapSurface.setZoomLevelDouble((d - startZoom) * floatValue + doubleValue);
        }
        Float f = this.endOrientation;
        if (f != null) {
            float startValue = this.startOrientation;
            mapSurface.setMapOrientation(f * floatValue + startValue);
        }
        IGeoPoint iGeoPoint = this.endCenter;
        // startCenter and endCenter are cast to GeoPoint, so a center animation needs both to be
        // set, as animateCenter does.
        if (iGeoPoint != null) {
            TileSystem tileSystem = MapSurface.getTileSystem();
            GeoPoint start = (GeoPoint) this.startCenter;
            double longitude = start.longitude;
            tileSystem.getClass();
            double wrapLongitude = TileSystem.wrapLongitude(longitude);
            GeoPoint end = (GeoPoint) iGeoPoint;
            // Both longitudes are wrapped before the difference is taken, and the result is
            // wrapped again: going from 10 to 30, fraction 0.5 gives 20.
            double delta = TileSystem.wrapLongitude(end.longitude) - wrapLongitude;
            double d2 = floatValue;
            double wrapLongitude3 = TileSystem.wrapLongitude(delta * d2 + wrapLongitude);
            // Latitudes are clipped to ±85.05112877980658 both before and after interpolation, so
            // the center stays inside that band.
            double clip = TileSystem.clip(start.latitude, -85.05112877980658d, 85.05112877980658d);
            double clip2 = TileSystem.clip((TileSystem.clip(end.latitude, -85.05112877980658d, 85.05112877980658d) - clip) * d2 + clip, -85.05112877980658d, 85.05112877980658d);
            // One GeoPoint is reused for every frame, and the same instance is passed to
            // setExpectedCenter each time.
            GeoPoint center = this.tempCenter;
            center.latitude = clip2;
            center.longitude = wrapLongitude3;
            mapSurface.setExpectedCenter(center);
        }
        mapSurface.invalidate();
    }
}
