/*
 * Geometry on a ZXing BitMatrix around the white rectangle that WhiteRectangleDetector finds. The
 * constructor runs detect at once and keeps its four points with the image; if no rectangle is
 * found, detect throws NotFoundException and no instance is made. The static helpers nudge points,
 * and transitionsBetween walks a Bresenham line through the image.
 */
package app.detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.detector.WhiteRectangleDetector;

/**
 * Finds the four corners of a Data Matrix symbol in a black/white image and measures the
 * black/white transitions along the lines between points.
 */
public final class CornerFinder {
    public final BitMatrix image;
    public final DetectorResult detectionResult;

    public CornerFinder(BitMatrix image) throws NotFoundException {
        this.image = image;
        this.detectionResult = new DetectorResult(image, new WhiteRectangleDetector(image).detect());
    }

    /** Moves point towards {@code to} by one (div + 1)-th of the distance. */
    public static ResultPoint shiftPoint(ResultPoint point, ResultPoint to, int div) {
        // Example: point (0, 0), to (10, 20) and div 4 give a step of (2, 4), so the result is (2,
        // 4).
        float x = (to.getX() - point.getX()) / (div + 1);
        float y = (to.getY() - point.getY()) / (div + 1);
        return new ResultPoint(point.getX() + x, point.getY() + y);
    }

    /** Moves point one pixel away from (fromX, fromY) on each axis. */
    public static ResultPoint moveAway(ResultPoint point, float fromX, float fromY) {
        float x = point.getX();
        float y = point.getY();
        // A coordinate equal to the reference is not less than it, so it moves up by one. For
        // example, point (10, 5) from (10, 8) becomes (11, 4).
        x = x < fromX ? x - 1 : x + 1;
        y = y < fromY ? y - 1 : y + 1;
        return new ResultPoint(x, y);
    }

    public boolean isValid(ResultPoint p) {
        return p.getX() >= 0 && p.getX() <= image.getWidth() - 1 && p.getY() > 0 && p.getY() <= image.getHeight() - 1;
    }

    /** Counts colour changes on the Bresenham line from one point to the other. */
    public int transitionsBetween(ResultPoint from, ResultPoint to) {
        int fromX = (int) from.getX();
        int fromY = (int) from.getY();
        int toX = (int) to.getX();
        int toY = Math.min(image.getHeight() - 1, (int) to.getY());
        // For steep lines the axes are swapped so the loop steps along the longer one, and
        // image.get swaps them back.
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            int t = fromX; fromX = fromY; fromY = t;
            t = toX; toX = toY; toY = t;
        }
        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        // Example: (0, 0) to (4, 2) gives dx 4, dy 2 and error -2. The loop samples (0, 0), (1,
        // 0), (2, 1) and (3, 1), so the end point itself is never read.
        int error = -dx / 2;
        int ystep = fromY < toY ? 1 : -1;
        int xstep = fromX < toX ? 1 : -1;
        int transitions = 0;
        // The start pixel sets the initial colour, so it never counts as a transition.
        boolean inBlack = image.get(steep ? fromY : fromX, steep ? fromX : fromY);
        for (int x = fromX, y = fromY; x != toX; x += xstep) {
            boolean isBlack = image.get(steep ? y : x, steep ? x : y);
            if (isBlack != inBlack) {
                transitions++;
                inBlack = isBlack;
            }
            error += dy;
            if (error > 0) {
                if (y == toY) {
                    break;
                }
                y += ystep;
                error -= dx;
            }
        }
        return transitions;
    }
}
