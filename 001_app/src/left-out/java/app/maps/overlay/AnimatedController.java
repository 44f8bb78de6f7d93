/*
 * Runs animated camera moves on a MapSurface. animateCenter and animateZoom each build an
 * AnimationListener holding start and end values, attach it to a 0-to-1 ValueAnimator, store that
 * animator in the animator field and start it. The listener applies the interpolated values on
 * each frame and calls stopAnimation when the animation ends or is cancelled. The map's
 * isAnimating flag is shared with the listener: the listener and animateZoom raise it, and
 * stopAnimation clears it. Center requests made before the map is laid out are queued on the
 * GestureQueue instead of animating.
 */
package app.maps.overlay;

import android.animation.ValueAnimator;

import java.util.Iterator;
import java.util.LinkedList;

import geo.GeoPoint;

import mapapi.IGeoPoint;
import mapapi.IMapController;

import config.MapConfig;

import app.camera.GestureQueue;

public final class AnimatedController implements IMapController {
    public ValueAnimator animator;
    public final GestureQueue gestureHandler;
    public final MapSurface map;

    public AnimatedController(MapSurface mapSurface) {
        this.map = mapSurface;
        this.gestureHandler = new GestureQueue(this);
        // A map that is not yet laid out keeps this controller in its controllers list.
        if (!mapSurface.isLaidOut && !mapSurface.isLaidOut) {
            mapSurface.controllers.add(this);
        }
    }

    public final void animateCenter(IGeoPoint iGeoPoint) {
        MapSurface mapSurface = this.map;
        // Before layout the request is only queued, as a PendingAction of type 3 with the target
        // and no point, and nothing animates.
        if (!mapSurface.isLaidOut) {
            ((LinkedList) this.gestureHandler.queue).add(new PendingAction(3, null, iGeoPoint, 0));
            return;
        }
        GeoPoint geoPoint = mapSurface.getProjection().center;
        // The start center is copied field by field, so the listener holds its own GeoPoint rather
        // than the projection's center object.
        GeoPoint geoPoint2 = new GeoPoint();
        geoPoint2.latitude = geoPoint.latitude;
        geoPoint2.longitude = geoPoint.longitude;
        geoPoint2.altitude = geoPoint.altitude;
        Double zoomLevelDouble = mapSurface.getZoomLevelDouble();
        Float valueOf = Float.valueOf(mapSurface.getMapOrientation());
        AnimationListener animationListener = new AnimationListener(this, zoomLevelDouble, null, geoPoint2, iGeoPoint, valueOf);
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.addListener(animationListener);
        ofFloat.addUpdateListener(animationListener);
        ofFloat.setDuration(MapConfig.instance().centerAnimationDuration);
        // Calling the new listener's onAnimationCancel runs stopAnimation, which clears
        // isAnimating, the expected center and the animator field before the new animator is
        // stored.
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            animationListener.onAnimationCancel(valueAnimator);
        }
        ofFloat.setInterpolator(null);
        this.animator = ofFloat;
        ofFloat.start();
    }

    public final boolean animateZoom(double d, int i, int i2) {
        boolean z;
        MapSurface mapSurface = this.map;
        // The target is clamped into the map's range: with min 3 and max 20, a request of 22
        // becomes 20 and a request of 1 becomes 3.
        double maxZoomLevel = d > mapSurface.getMaxZoomLevel() ? mapSurface.getMaxZoomLevel() : d;
        if (maxZoomLevel < mapSurface.getMinZoomLevel()) {
            maxZoomLevel = mapSurface.getMinZoomLevel();
        }
        double zoomLevelDouble = mapSurface.getZoomLevelDouble();
        // z is false only when zoom can still move toward the target: the target is below the
        // current level while the map is above its minimum, or above it while the map is below its
        // maximum. An equal target leaves z true, and the call returns false.
        if ((maxZoomLevel < zoomLevelDouble && mapSurface.zoomLevel > mapSurface.getMinZoomLevel()) || (maxZoomLevel > zoomLevelDouble && mapSurface.zoomLevel < mapSurface.getMaxZoomLevel())) {
            z = false;
        } else {
            z = true;
        }
        // getAndSet raises isAnimating and refuses to start while another animation holds it, so
        // overlapping zoom calls return false.
        if (!z && !this.map.isAnimating.getAndSet(true)) {
            Iterator it = this.map.zoomListeners.iterator();
            if (it.hasNext()) {
                it.next().getClass();
                throw new ClassCastException();
            }
            // The pivot (i, i2) is set and the current level is recorded as zoomAtStart before the
            // first frame changes the zoom.
            this.map.setZoomPivot(i, i2);
            this.map.zoomAtStart = this.map.getZoomLevelDouble();
            Math.pow(2.0d, maxZoomLevel - zoomLevelDouble);
            // Only the start and end zoom are given, so onAnimationUpdate changes the zoom and
            // leaves the center alone.
            AnimationListener animationListener = new AnimationListener(this, Double.valueOf(zoomLevelDouble), Double.valueOf(maxZoomLevel), null, null, null);
            ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
            ofFloat.addListener(animationListener);
            ofFloat.addUpdateListener(animationListener);
            ofFloat.setDuration(MapConfig.instance().zoomAnimationDuration);
            ofFloat.setInterpolator(null);
            this.animator = ofFloat;
            ofFloat.start();
            return true;
        }
        return false;
    }

    /**
     * The listener calls this on end and on cancel. It resets the shared flag and the expected
     * center, drops the animator reference and asks the map to redraw.
     */
    public final void stopAnimation() {
        MapSurface mapSurface = this.map;
        mapSurface.isAnimating.set(false);
        mapSurface.expectedCenter = null;
        this.animator = null;
        mapSurface.invalidate();
    }
}
