/*
 * Builds and positions the two square button bitmaps that AnimatedMarker draws, and hit-tests
 * touches against them. getBitmap2 creates all four bitmaps on first use, one for each arrow and
 * fill colour, and sets size from their width. updateOffsets then derives the edge margins from
 * size and scale. getCoordinate places each button using the view size, the alignment codes, the
 * margins and the padding. onTouch calls getCoordinate too, so drawing and touch use the same box
 * for each button.
 */
package app.maps.overlay;

import app.camera.AlignmentHelper;

import com.ralrovio.adcentral.diagnostic.mobile.R;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

public final class MarkerRenderer {
    public Bitmap bitmapBackBottom;
    public Bitmap bitmapBackTop;
    public Bitmap bitmapFrontBottom;
    public Bitmap bitmapFrontTop;
    public float offsetBottom;
    public float offsetLeft;
    public float offsetRight;
    public float offsetTop;
    public Paint paint;
    public final float padding;
    public final float scale;
    public int size;
    public final MapSurface view;
    public final int horizontalAlign;
    public final int verticalAlign;
    /**
     * isScaled is final and set to true in the constructor, so the scaled branches of
     * getCoordinate are the ones that run: both buttons share a row, and the first sits to the
     * right of the second.
     */
    public final boolean isScaled;

    public MarkerRenderer(MapSurface overlayImageView) {
        new Point();
        this.view = overlayImageView;
        this.isScaled = true;
        this.horizontalAlign = 2;
        this.verticalAlign = 3;
        this.scale = 0.5f;
        this.padding = 0.5f;
        // size is still 0 here, so every margin starts at 0 until a bitmap is created.
        updateOffsets();
    }

    public final Bitmap getBitmap2(boolean z, boolean z2) {
        Bitmap bitmap;
        // All four bitmaps are built together on the first call; z picks the up or down arrow, and
        // z2 picks the fill colour.
        if (this.bitmapFrontTop == null) {
            Bitmap createBitmap = createBitmap(true, true);
            Bitmap createBitmap2 = createBitmap(true, false);
            Bitmap createBitmap3 = createBitmap(false, true);
            Bitmap createBitmap4 = createBitmap(false, false);
            this.bitmapFrontTop = createBitmap;
            this.bitmapFrontBottom = createBitmap2;
            this.bitmapBackTop = createBitmap3;
            this.bitmapBackBottom = createBitmap4;
            // Each createBitmap call resets size to its own arrow's width, so size is set again
            // from the first bitmap before the margins are recomputed.
            this.size = createBitmap.getWidth();
            updateOffsets();
        }
        if (z) {
            if (z2) {
                bitmap = this.bitmapFrontTop;
            } else {
                bitmap = this.bitmapFrontBottom;
            }
        } else if (z2) {
            bitmap = this.bitmapBackTop;
        } else {
            bitmap = this.bitmapBackBottom;
        }
        return bitmap;
    }

    public final float getCoordinate(boolean z, boolean z2) {
        float f = 0.0f;
        MapSurface mapSurface = this.view;
        float step;
        float start;
        float factor;
        // z2 true asks for the x coordinate and false for y; z true means the first button.
        if (z2) {
            int width = mapSurface.getWidth();
            int align = AlignmentHelper.resolve(this.horizontalAlign);
            float f2;
            // A resolved code other than 0, 1 or 2 throws IllegalArgumentException.
            if (align != 0) {
                if (align != 1) {
                    if (align != 2) {
                        throw new IllegalArgumentException();
                    }
                    // Take a resolved 2 with width 400, size 40 and padding 0.5. offsetRight is
                    // 20, so the second button's x is 400 - 20 - 40 - 60 = 280 and the first's is
                    // 280 + 40 + 20 = 340, leaving 20 px between the buttons and 20 px at the
                    // edge.
                    float f3 = width - this.offsetRight;
                    float f4 = this.size;
                    f2 = f3 - f4 - (this.isScaled ? this.padding * f4 + f4 : f);
                } else {
                    float f3 = width / 2.0f;
                    float f4;
                    if (this.isScaled) {
                        float f5 = this.size;
                        f4 = this.padding * f5 / 2.0f + f5;
                    } else {
                        f4 = this.size / 2.0f;
                    }
                    f2 = f3 - f4;
                }
            } else {
                f2 = this.offsetLeft;
            }
            // Only the first button is shifted right by size + padding × size, and only in scaled
            // mode.
            if (!this.isScaled || !z) {
                return f2;
            }
            step = this.size;
            start = f2 + step;
            factor = this.padding;
        } else {
            int height = mapSurface.getHeight();
            int align = AlignmentHelper.resolve(this.verticalAlign);
            float f4;
            if (align != 0) {
                float f3;
                if (align != 1) {
                    if (align != 2) {
                        throw new IllegalArgumentException();
                    }
                    // For a resolved 2 with height 800 and size 40, this gives 800 - 20 - 40 =
                    // 740, the top edge of both buttons in scaled mode.
                    float f5 = height - this.offsetBottom;
                    float f6 = this.size;
                    f3 = f5 - f6;
                    if (!this.isScaled) {
                        f = this.padding * f6 + f6;
                    }
                } else {
                    f3 = height / 2.0f;
                    if (this.isScaled) {
                        f = this.size / 2.0f;
                    } else {
                        float f5 = this.size;
                        f = f5 + this.padding * f5 / 2.0f;
                    }
                }
                f4 = f3 - f;
            } else {
                f4 = this.offsetTop;
            }
            // In scaled mode both buttons keep this y; only the unscaled layout moves the second
            // button down by size + padding × size.
            if (this.isScaled || z) {
                return f4;
            }
            step = this.size;
            start = f4 + step;
            factor = this.padding;
        }
        return factor * step + start;
    }

    public final Bitmap createBitmap(boolean z, boolean z2) {
        Canvas canvas;
        Bitmap bitmap;
        if (z) {
            bitmap = ((BitmapDrawable) this.view.getResources().getDrawable(R.drawable.up_arrow)).getBitmap();
        } else {
            bitmap = ((BitmapDrawable) this.view.getResources().getDrawable(R.drawable.down_arrow)).getBitmap();
        }
        // Setting size here makes the new bitmap a square as wide as the arrow, so any part of a
        // taller arrow below that is cut off.
        this.size = bitmap.getWidth();
        updateOffsets();
        Bitmap createBitmap = Bitmap.createBitmap(this.size, this.size, Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(createBitmap);
        Paint paint = new Paint();
        if (z2) {
            canvas = canvas2;
            paint.setColor(-1);
        } else {
            canvas = canvas2;
            paint.setColor(-3355444);
        }
        paint.setStyle(Paint.Style.FILL);
        // The fill covers 0 through size - 1, and the arrow is drawn over it.
        float edge = this.size - 1;
        canvas.drawRect(0.0f, 0.0f, edge, edge, paint);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, (Paint) null);
        return createBitmap;
    }

    public final boolean onTouch(MotionEvent motionEvent, boolean z) {
        int action = motionEvent.getAction();
        // Only actions 0 and 1 (ACTION_DOWN and ACTION_UP) are tested; moves and all other actions
        // return false.
        if (action != 0 && action != 1) {
            return false;
        }
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        float f = x;
        float left = getCoordinate(z, true);
        // Edges count as hits: with left 340 and size 40, any x from 340 through 380 matches.
        if (f < left || f > left + this.size) {
            return false;
        }
        float f2 = y;
        float top = getCoordinate(z, false);
        if (f2 < top || f2 > top + this.size) {
            return false;
        }
        return true;
    }

    public final void updateOffsets() {
        float f = this.scale;
        int i = this.size;
        // Every margin is size × scale, so size 40 with scale 0.5 gives 20 on all four sides.
        float f2 = 0.0f + (i * f);
        this.offsetTop = f2;
        this.offsetLeft = f2;
        this.offsetRight = f * i;
        this.offsetBottom = i * f;
    }
}
