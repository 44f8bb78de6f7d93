/*
 * Bundles four comparison strategies in one Comparator, chosen by kind, with state holding what
 * each needs: an array of key selectors, a ComparatorFactory, a two-argument function, or a target
 * Rect for sizes.
 */
package camera.sort;

import camera.capture.ComparatorFactory;

import camera.usecase.UseCaseHolder;

import functions.Function1;
import functions.Function2;

import camera.video.VideoCaptureProcessor;

import camera.core.ImageCaptureClass;

import android.graphics.Rect;
import android.media.MediaCodec;
import android.util.Size;

import java.util.Comparator;

public final class OrderingComparator implements Comparator {
    public final int kind;
    public final Object state;

    public OrderingComparator(int i, Object obj) {
        this.kind = i;
        this.state = obj;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Function1[] functionArr = (Function1[]) this.state;
                // Keys are compared selector by selector and the first nonzero difference is
                // returned; with no selectors, or all keys equal, the result is 0.
                int result = 0;
                for (Function1 function1 : functionArr) {
                    Comparable first = (Comparable) function1.invoke(obj);
                    Comparable second = (Comparable) function1.invoke(obj2);
                    int diff;
                    // Null sorts before any value.
                    if (first == null) {
                        diff = second == null ? 0 : -1;
                    } else if (second == null) {
                        diff = 1;
                    } else {
                        diff = first.compareTo(second);
                    }
                    if (diff != 0) {
                        result = diff;
                        break;
                    }
                }
                return result;
            }
            case 1: {
                ComparatorFactory comparatorFactory = (ComparatorFactory) this.state;
                UseCaseHolder useCaseHolder = (UseCaseHolder) obj;
                UseCaseHolder useCaseHolder2 = (UseCaseHolder) obj2;
                // Throws NullPointerException when state is null; the returned class is otherwise
                // discarded.
                comparatorFactory.getClass();
                Class implClass = useCaseHolder.useCase.implClass;
                // MediaCodec ranks 2, image or video capture ranks 0, anything else ranks 1;
                // MediaCodec against ImageCaptureClass gives 2 - 0 = 2, so in ascending order
                // capture use cases come first and MediaCodec comes last.
                int priority = implClass == MediaCodec.class ? 2 : implClass != ImageCaptureClass.class && implClass != VideoCaptureProcessor.class ? 1 : 0;
                Class implClass2 = useCaseHolder2.useCase.implClass;
                int priority2 = implClass2 == MediaCodec.class ? 2 : implClass2 != ImageCaptureClass.class && implClass2 != VideoCaptureProcessor.class ? 1 : 0;
                return priority - priority2;
            }
            case 2:
                // The function must return a Number, and its int value is used as the result.
                return ((Number) ((Function2) this.state).invoke(obj, obj2)).intValue();
            default:
                // Any other kind orders sizes by the summed width and height distance from the
                // rect; with a 1920x1080 rect, 1280x720 (distance 1000) against 2000x1100
                // (distance 100) gives 900, so the closer size sorts first.
                Rect rect = (Rect) this.state;
                Size size = (Size) obj;
                Size size2 = (Size) obj2;
                return (Math.abs(size.getWidth() - rect.width()) + Math.abs(size.getHeight() - rect.height())) - (Math.abs(size2.getWidth() - rect.width()) + Math.abs(size2.getHeight() - rect.height()));
        }
    }
}
