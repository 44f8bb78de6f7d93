/*
 * Ripple drawable with a black ripple colour and, optionally, a white colour mask. Its isProjected
 * answer comes from a flag that getDirtyBounds raises only during its own super call, and only
 * when no mask is used.
 */
package app.ripple;

import graphics.canvas.ColorBox;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;

public final class ProjectedRipple extends RippleDrawable {

    public final boolean useColorMask;
    public boolean projected;
    public ColorBox listener;

    public ProjectedRipple(boolean useColorMask) {
        // The mask drawable is null when useColorMask is false.
        super(ColorStateList.valueOf(0xff000000), null, useColorMask ? new ColorDrawable(0xffffffff) : null);
        this.useColorMask = useColorMask;
    }

    @Override
    public final Rect getDirtyBounds() {
        // Without a mask the ripple reports itself as projected while the dirty bounds are computed.
        if (!useColorMask) {
            projected = true;
        }
        Rect dirtyBounds = super.getDirtyBounds();
        // Reset unconditionally, so isProjected reports false whenever it is asked outside this
        // call.
        projected = false;
        return dirtyBounds;
    }

    @Override
    public final boolean isProjected() {
        return this.projected;
    }
}
