/*
 * Decodes a Data Matrix symbol from a binary bitmap and wraps the decoded text, raw bytes, corner
 * points and metadata in a ZXing Result. With the PURE_BARCODE hint, decode samples an
 * axis-aligned module grid directly from the bounding box of dark pixels. Otherwise it takes four
 * corner points from CornerFinder, orders and refines them by comparing transition counts along
 * their edges, and samples the grid through a perspective transform. Both paths hand the sampled
 * BitMatrix to the shared Decoder field and build the Result the same way. The reader keeps no
 * per-call state, so reset has nothing to clear.
 */
package app.datamatrix;

import app.detector.CornerFinder;
import com.google.zxing.common.GridSampler;
import com.google.zxing.datamatrix.decoder.Decoder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.PerspectiveTransform;

import java.util.List;
import java.util.Map;

public final class DataMatrixReader implements Reader {
    /**
     * Decoder shared by both decode paths; it turns a sampled module matrix into a DecoderResult.
     */
    public final Decoder detector = new Decoder();
    /**
     * Empty point array reported for pure-barcode results, where no corner detection runs.
     */
    public static final ResultPoint[] NO_POINTS = new ResultPoint[0];

    @Override
    public final Result decode(BinaryBitmap binaryBitmap) throws ChecksumException, FormatException, NotFoundException {
        // Null hints mean the PURE_BARCODE branch is never taken, so this overload always runs
        // corner detection.
        return decode(binaryBitmap, null);
    }

    /**
     * Nothing to clear: the reader holds no state between calls other than the Decoder.
     */
    @Override
    public final void reset() {
    }

    @Override
    public final Result decode(BinaryBitmap binaryBitmap, Map map) throws ChecksumException, FormatException, NotFoundException {
        Decoder decoder = this.detector;
        DecoderResult decoderResult;
        ResultPoint[] points;
        // Only the presence of the PURE_BARCODE key matters; its value is never read.
        if (map != null && map.containsKey(DecodeHintType.PURE_BARCODE)) {
            BitMatrix image = binaryBitmap.getBlackMatrix();
            // Bounding corners of the dark pixels; a null means the image has no dark pixel, so
            // there is no symbol to read.
            int[] topLeft = image.getTopLeftOnBit();
            int[] bottomRight = image.getBottomRightOnBit();
            if (topLeft == null || bottomRight == null) {
                throw NotFoundException.getNotFoundInstance();
            }
            int width = image.getWidth();
            int x = topLeft[0];
            int y = topLeft[1];
            // Walk along the top-left module to measure the module size
            while (x < width && image.get(x, y)) {
                x++;
            }
            // A dark run that reaches the right edge leaves no way to measure the module width.
            if (x == width) {
                throw NotFoundException.getNotFoundInstance();
            }
            int left = topLeft[0];
            // The length of the dark run from the left edge is taken as the module size. Example:
            // left 10 and the run stopping at x 14 give a size of 4.
            int moduleSize = x - left;
            if (moduleSize == 0) {
                throw NotFoundException.getNotFoundInstance();
            }
            int top = topLeft[1];
            int bottom = bottomRight[1];
            // Module counts come from the bounding box with integer division. Example: left 10,
            // right 49 and size 4 give (49-10+1)/4 = 10 columns; a box narrower than one module
            // yields 0 and is rejected below.
            int matrixWidth = (bottomRight[0] - left + 1) / moduleSize;
            int matrixHeight = (bottom - top + 1) / moduleSize;
            if (matrixWidth <= 0 || matrixHeight <= 0) {
                throw NotFoundException.getNotFoundInstance();
            }
            // Half a module of offset puts each sample at a module centre. With size 4 and left
            // 10, column 3 is read at x = 3*4 + 10 + 2 = 24.
            int nudge = moduleSize / 2;
            int startY = top + nudge;
            int startX = left + nudge;
            BitMatrix bitMatrix = new BitMatrix(matrixWidth, matrixHeight);
            for (int row = 0; row < matrixHeight; row++) {
                int sampleY = row * moduleSize + startY;
                for (int column = 0; column < matrixWidth; column++) {
                    if (image.get(column * moduleSize + startX, sampleY)) {
                        bitMatrix.set(column, row);
                    }
                }
            }
            decoderResult = decoder.decode(bitMatrix);
            points = NO_POINTS;
        } else {
            BitMatrix image;
            CornerFinder cornerFinder = new CornerFinder(image = binaryBitmap.getBlackMatrix());
            // The cast expects detectionResult to hold a DetectorResult. Note that cornerC takes
            // index 3 and cornerD takes index 2; the side counts below pair A-B, B-C, C-D and D-A
            // in this labelling.
            ResultPoint[] corners = ((DetectorResult) cornerFinder.detectionResult).getPoints();
            ResultPoint cornerA = corners[0];
            ResultPoint cornerB = corners[1];
            ResultPoint cornerC = corners[3];
            ResultPoint cornerD = corners[2];
            int transitionsAB = cornerFinder.transitionsBetween(cornerA, cornerB);
            int transitionsBC = cornerFinder.transitionsBetween(cornerB, cornerC);
            int transitionsCD = cornerFinder.transitionsBetween(cornerC, cornerD);
            int transitionsDA = cornerFinder.transitionsBetween(cornerD, cornerA);
            // Rotate the corners so that the side with the fewest transitions comes first
            ResultPoint[] ordered = {cornerD, cornerA, cornerB, cornerC};
            // This is a running minimum over the four side counts, kept first in transitionsAB and
            // then in transitionsCD. Each strictly smaller side rewrites ordered so that its two
            // ends sit at ordered[1] and ordered[2], and ties keep the earlier side. Example: AB
            // 12, BC 9, CD 9, DA 20 yields A, B, C, D, which is the B-C side.
            if (transitionsAB > transitionsBC) {
                ordered[0] = cornerA;
                ordered[1] = cornerB;
                ordered[2] = cornerC;
                ordered[3] = cornerD;
                transitionsAB = transitionsBC;
            }
            if (transitionsAB > transitionsCD) {
                ordered[0] = cornerB;
                ordered[1] = cornerC;
                ordered[2] = cornerD;
                ordered[3] = cornerA;
            } else {
                transitionsCD = transitionsAB;
            }
            if (transitionsCD > transitionsDA) {
                ordered[0] = cornerC;
                ordered[1] = cornerD;
                ordered[2] = cornerA;
                ordered[3] = cornerB;
            }
            ResultPoint startA = ordered[0];
            ResultPoint startB = ordered[1];
            ResultPoint startC = ordered[2];
            ResultPoint startD = ordered[3];
            // The step count is the first-to-last count plus one, times four. startB and startC
            // are each shifted toward the other. The counts from these shifted points back to
            // startA and startD then decide whether the order stays or rotates one place; ties
            // rotate.
            int shiftSteps = (cornerFinder.transitionsBetween(startA, startD) + 1) * 4;
            ResultPoint shiftedB = CornerFinder.shiftPoint(startB, startC, shiftSteps);
            ResultPoint shiftedC = CornerFinder.shiftPoint(startC, startB, shiftSteps);
            if (cornerFinder.transitionsBetween(shiftedB, startA) < cornerFinder.transitionsBetween(shiftedC, startD)) {
                ordered[0] = startA;
                ordered[1] = startB;
                ordered[2] = startC;
                ordered[3] = startD;
            } else {
                ordered[0] = startB;
                ordered[1] = startC;
                ordered[2] = startD;
                ordered[3] = startA;
            }
            ResultPoint pointA = ordered[0];
            ResultPoint pointB = ordered[1];
            ResultPoint pointC = ordered[2];
            ResultPoint pointD = ordered[3];
            int transitionsAD = cornerFinder.transitionsBetween(pointA, pointD);
            // pointA is shifted toward pointB by steps taken from the B-D count, and pointC is
            // shifted toward pointB by steps taken from the A-D count. The counts from these
            // shifted points to pointD scale the two top-right estimates.
            ResultPoint pointAs = CornerFinder.shiftPoint(pointA, pointB, (cornerFinder.transitionsBetween(pointB, pointD) + 1) * 4);
            ResultPoint pointCs = CornerFinder.shiftPoint(pointC, pointB, (transitionsAD + 1) * 4);
            int transitionsAsD = cornerFinder.transitionsBetween(pointAs, pointD);
            int transitionsCsD = cornerFinder.transitionsBetween(pointCs, pointD);
            float dx = pointD.getX();
            float cx = pointC.getX();
            float bx = pointB.getX();
            float divisorA = transitionsAsD + 1;
            float dy = pointD.getY();
            float cy = pointC.getY();
            float by = pointB.getY();
            // Two candidates for the top-right corner
            ResultPoint topRight = new ResultPoint((cx - bx) / divisorA + dx, (cy - by) / divisorA + dy);
            // candidate extrapolates from pointD along B-to-A, divided by the C-side count plus
            // one, just as topRight does along B-to-C with the A-side count. Example: D at
            // (100,0), C-B = (20,0) and a count of 9 put topRight at (102,0).
            float offsetX = pointA.getX() - bx;
            float divisorC = transitionsCsD + 1;
            float candidateY = (pointA.getY() - by) / divisorC + dy;
            ResultPoint candidate = new ResultPoint(offsetX / divisorC + dx, candidateY);
            // An invalid estimate is dropped, and if both are invalid topRight becomes null and
            // the decode fails. When both are valid, the estimate whose counts from pointAs and
            // pointCs sum higher wins, and ties go to candidate; for example, sums of 20 and 20
            // choose candidate.
            if (!cornerFinder.isValid(topRight)) {
                if (!cornerFinder.isValid(candidate)) {
                    topRight = null;
                } else {
                    topRight = candidate;
                }
            } else if (cornerFinder.isValid(candidate)) {
                int transitionsAsTop = cornerFinder.transitionsBetween(pointAs, topRight);
                int sumTop = cornerFinder.transitionsBetween(pointCs, topRight) + transitionsAsTop;
                int transitionsAsCandidate = cornerFinder.transitionsBetween(pointAs, candidate);
                if (sumTop <= cornerFinder.transitionsBetween(pointCs, candidate) + transitionsAsCandidate) {
                    topRight = candidate;
                }
            }
            ordered[3] = topRight;
            if (topRight == null) {
                throw NotFoundException.getNotFoundInstance();
            }
            ResultPoint finalA = ordered[0];
            ResultPoint finalB = ordered[1];
            ResultPoint finalC = ordered[2];
            // The shift for finalC uses transitionsAT, which is the count from finalA to topRight
            // plus one. The shift for finalA uses the finalC-to-topRight count plus one.
            int transitionsAT = cornerFinder.transitionsBetween(finalA, topRight) + 1;
            ResultPoint shiftedA = CornerFinder.shiftPoint(finalA, finalB, (cornerFinder.transitionsBetween(finalC, topRight) + 1) * 4);
            ResultPoint shiftedFinalC = CornerFinder.shiftPoint(finalC, finalB, transitionsAT * 4);
            int transitionsAsT = cornerFinder.transitionsBetween(shiftedA, topRight);
            int dimensionH = transitionsAsT + 1;
            int transitionsCsT = cornerFinder.transitionsBetween(shiftedFinalC, topRight);
            int dimensionV = transitionsCsT + 1;
            // An odd module count is raised to the next even number. A count of 11 gives 12 and
            // stays; a count of 12 gives 13 and becomes 14.
            int dimensionTop = (dimensionH & 1) == 1 ? transitionsAsT + 2 : dimensionH;
            int dimensionRight = (dimensionV & 1) == 1 ? transitionsCsT + 2 : dimensionV;
            // Move the corners to the centers of their modules
            ResultPoint[] shifted = new ResultPoint[4];
            // The average of the four refined corners serves as the reference point passed to
            // moveAway for every corner.
            float centerX = (finalA.getX() + finalB.getX() + finalC.getX() + topRight.getX()) / 4.0f;
            float centerY = (finalA.getY() + finalB.getY() + finalC.getY() + topRight.getY()) / 4.0f;
            ResultPoint movedA = CornerFinder.moveAway(finalA, centerX, centerY);
            ResultPoint movedB = CornerFinder.moveAway(finalB, centerX, centerY);
            ResultPoint movedC = CornerFinder.moveAway(finalC, centerX, centerY);
            ResultPoint movedTopRight = CornerFinder.moveAway(topRight, centerX, centerY);
            // Each moved corner is shifted toward one neighbour by dimensionRight*4 steps and then
            // toward another corner by dimensionTop*4 steps. The four results become the sampling
            // corners.
            int stepRight = dimensionRight * 4;
            ResultPoint movedAB = CornerFinder.shiftPoint(movedA, movedB, stepRight);
            int stepTop = dimensionTop * 4;
            shifted[0] = CornerFinder.shiftPoint(movedAB, movedTopRight, stepTop);
            shifted[1] = CornerFinder.shiftPoint(CornerFinder.shiftPoint(movedB, movedA, stepRight), movedC, stepTop);
            shifted[2] = CornerFinder.shiftPoint(CornerFinder.shiftPoint(movedC, movedTopRight, stepRight), movedB, stepTop);
            shifted[3] = CornerFinder.shiftPoint(CornerFinder.shiftPoint(movedTopRight, movedC, stepRight), movedA, stepTop);
            ResultPoint gridA = shifted[0];
            ResultPoint gridB = shifted[1];
            ResultPoint gridC = shifted[2];
            ResultPoint gridD = shifted[3];
            // The grid size is measured again on the adjusted corners, with the same odd-to-even
            // rounding.
            int transitionsTop = cornerFinder.transitionsBetween(gridA, gridD);
            int dimensionX = transitionsTop + 1;
            int transitionsRight = cornerFinder.transitionsBetween(gridC, gridD);
            int dimensionY = transitionsRight + 1;
            if ((dimensionX & 1) == 1) {
                dimensionX = transitionsTop + 2;
            }
            if ((dimensionY & 1) == 1) {
                dimensionY = transitionsRight + 2;
            }
            // If the dimensions are within a ratio of 1.5 of each other in either direction, the
            // grid is treated as square and both are set to the larger. Example: 12 and 14 pass 48
            // < 84 and 56 < 72, so both become 14; 12 and 26 fail 104 < 72 and stay rectangular.
            if (dimensionX * 4 < dimensionY * 6 && dimensionY * 4 < dimensionX * 6) {
                dimensionX = Math.max(dimensionX, dimensionY);
                dimensionY = dimensionX;
            }
            // Module centres run from 0.5 to dimension - 0.5. The transform maps them to gridA,
            // gridD, gridC and gridB, so gridA is the first module of the first row, gridD ends
            // that row, gridC is the last module and gridB starts the last row.
            float maxX = dimensionX - 0.5f;
            float maxY = dimensionY - 0.5f;
            BitMatrix bits = GridSampler.getInstance().sampleGrid(image, dimensionX, dimensionY, PerspectiveTransform.quadrilateralToQuadrilateral(0.5f, 0.5f, maxX, 0.5f, maxX, maxY, 0.5f, maxY, gridA.getX(), gridA.getY(), gridD.getX(), gridD.getY(), gridC.getX(), gridC.getY(), gridB.getX(), gridB.getY()));
            points = new ResultPoint[]{gridA, gridB, gridC, gridD};
            decoderResult = decoder.decode(bits);
        }
        // Both paths end here; the result carries that path's points and always reports the
        // DATA_MATRIX format.
        Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.DATA_MATRIX);
        List<byte[]> list = decoderResult.getByteSegments();
        // Byte segments and the EC level are attached only when the decoder supplied them. The
        // corrected-error count and the symbology identifier are always set.
        if (list != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, list);
        }
        String str = decoderResult.getECLevel();
        if (str != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, str);
        }
        result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, decoderResult.getErrorsCorrected());
        // The identifier is ]d followed by the decoder's modifier, so a modifier of 1 gives ]d1.
        result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]d" + decoderResult.getSymbologyModifier());
        return result;
    }
}
