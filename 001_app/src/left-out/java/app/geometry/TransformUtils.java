/*
 * Static helpers around Android Matrix, Rect and Size. They build a matrix mapping one rectangle
 * to another with rotation and mirroring, read rotation and mirroring back out, and check crops,
 * rotations and aspect ratios.
 */
package app.geometry;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

import java.util.Locale;

import n.D_2;

public abstract class TransformUtils {
    public static final RectF unitRect = new RectF(-1, -1, 1, 1);

    /**
     * Fitting the source to unitRect first makes the rotation by i degrees and the optional
     * horizontal mirror act about its centre. For example, the source's bottom-right corner lands
     * on (1, 1), becomes (-1, 1) after a 90 degree rotation, and is then fitted to rectF2.
     */
    public static Matrix rectToRectMatrix(RectF rectF, RectF rectF2, int i, boolean z) {
        Matrix matrix = new Matrix();
        Matrix.ScaleToFit scaleToFit = Matrix.ScaleToFit.FILL;
        matrix.setRectToRect(rectF, unitRect, scaleToFit);
        matrix.postRotate((float) i);
        if (z) {
            matrix.postScale(-1.0f, 1.0f);
        }
        Matrix matrix2 = new Matrix();
        matrix2.setRectToRect(unitRect, rectF2, scaleToFit);
        matrix.postConcat(matrix2);
        return matrix;
    }

    public static int getRotationDegrees(Matrix matrix) {
        float[] fArr = new float[9];
        matrix.getValues(fArr);
        float f = fArr[0];
        // Index 0 is the x scale and index 3 the y skew, so atan2 gives the angle of the mapped x
        // axis; a 90 degree rotation gives atan2(1, 0), which is 90 in degrees.
        return normalizeDegrees((int) Math.round(Math.atan2((double) fArr[3], (double) f) * 57.29577951308232d));
    }

    public static int normalizeDegrees(int i) {
        // -90 gives -90 + 360 = 270, then 270 % 360 = 270; 450 gives 90.
        return ((i % 360) + 360) % 360;
    }

    public static boolean isCropped(Rect rect, Size size) {
        return (rect.left == 0 && rect.top == 0 && rect.width() == size.getWidth() && rect.height() == size.getHeight()) ? false : true;
    }

    public static boolean isSidewaysRotation(int i) {
        if (i != 90 && i != 270) {
            if (i == 0 || i == 180) {
                return false;
            }
            // Values must already be normalized, so 360 and -90 both reach this throw.
            throw new IllegalArgumentException(D_2.h("Invalid rotation degrees: ", i));
        }
        return true;
    }

    public static boolean aspectRatioFits(Size sourceSize, boolean isCustomAspect, Size destSize) {
        float sourceHigh;
        float sourceLow;
        if (isCustomAspect) {
            sourceHigh = (float) sourceSize.getWidth() / sourceSize.getHeight();
            sourceLow = sourceHigh;
        } else {
            // Allow one pixel of rounding error in either direction
            float f = 1;
            sourceHigh = (sourceSize.getWidth() + f) / (sourceSize.getHeight() - f);
            sourceLow = (sourceSize.getWidth() - f) / (sourceSize.getHeight() + f);
        }
        // The destination ratio is widened by one pixel too, and the result is whether the two
        // ranges overlap. Source 1920x1080 spans about 1.7752 to 1.7804 and destination 1280x720
        // about 1.7739 to 1.7816, so it fits.
        float weightCap = (destSize.getWidth() + 1.0f) / (destSize.getHeight() - 1.0f);
        return sourceHigh >= ((float) (destSize.getWidth() - 1)) / (destSize.getHeight() + 1) && weightCap >= sourceLow;
    }

    public static boolean isFlipped(Matrix matrix) {
        float[] originVector = {0, 1, 1, 0};
        matrix.mapVectors(originVector);
        float resultX = originVector[0];
        float resultY = originVector[1];
        float originX = originVector[2];
        float originY = originVector[3];
        double length = Math.sqrt((resultY * resultY) + (resultX * resultX)) * Math.sqrt((originY * originY) + (originX * originX));
        // Signed angle between the two mapped unit vectors
        float angleDegree = (float) Math.toDegrees(Math.atan2(((resultX * originY) - (resultY * originX)) / length, ((resultY * originY) + (resultX * originX)) / length));
        // For the identity, (0,1) and (1,0) give a cross term of -1, so -90 degrees and false;
        // mirroring x gives +90 and true.
        return angleDegree > 0.0f;
    }

    public static Size rectToSize(Rect rect) {
        return new Size(rect.width(), rect.height());
    }

    public static String formatRect(Rect rect) {
        Locale locale = Locale.US;
        int width = rect.width();
        int height = rect.height();
        return rect + "(" + width + "x" + height + ")";
    }

    public static Size rotateSize(Size size, int i) {
        boolean z = i % 90 == 0;
        H.c_2.l("Invalid rotation degrees: " + i, z);
        if (isSidewaysRotation(normalizeDegrees(i))) {
            return new Size(size.getHeight(), size.getWidth());
        }
        return size;
    }

    public static RectF sizeToRectF(Size size) {
        return new RectF(0, 0, size.getWidth(), size.getHeight());
    }
}
