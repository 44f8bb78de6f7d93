/*
 * Holds a deferred map action: a type code, an optional screen point and a geographic target. The
 * fourth constructor argument is not kept.
 */
package app.maps.overlay;

import android.graphics.Point;

import mapapi.IGeoPoint;

public final class PendingAction {
    public final Point point;
    public final IGeoPoint target;
    public final int type;

    public PendingAction(int i, Point point, IGeoPoint iGeoPoint, int i2) {
        this.type = i;
        this.point = point;
        this.target = iGeoPoint;
    }
}
