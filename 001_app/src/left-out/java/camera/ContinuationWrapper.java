/*
 * Resume frame for CameraController.initialize: p stores the delivered result, sets the top bit of
 * label and re-enters initialize with this same frame.
 */
package camera;

public final class ContinuationWrapper extends J5.c_2 {
    public int label;
    public final CameraController owner;
    public Object result;
    public ContinuationWrapper(CameraController cameraController, J5.c_2 continuation) {
        super(continuation);
        this.owner = cameraController;
    }
    @Override
    public final Object p(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.initialize(this);
    }
}
