/*
 * Layout parameters for a child view placed on the map at a geographic point, with an alignment
 * code and pixel offsets.
 */
package app.maps.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import geo.GeoPoint;

import mapapi.IGeoPoint;

public final class MapLayoutParams extends ViewGroup.LayoutParams {
    public int alignment;
    public IGeoPoint geoPoint;
    public int offsetX;
    public int offsetY;

    public MapLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public MapLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Width and height are WRAP_CONTENT (-2), a null point becomes (0, 0), and alignment is fixed
     * at 8.
     */
    public MapLayoutParams(IGeoPoint iGeoPoint, int i, int i2) {
        super(-2, -2);
        if (iGeoPoint != null) {
            this.geoPoint = iGeoPoint;
        } else {
            this.geoPoint = new GeoPoint(0.0d, 0.0d);
        }
        this.alignment = 8;
        this.offsetX = i;
        this.offsetY = i2;
    }
}
