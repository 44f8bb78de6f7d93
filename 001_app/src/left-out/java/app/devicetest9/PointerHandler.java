package app.devicetest9;

import N1.A_2;
import N1.O;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerHandler implements PointerInputEventHandler {
    public final DeviceTestViewModel viewModel;
    public final float width;
    public final float height;

    public PointerHandler(DeviceTestViewModel viewModel, float width, float height) {
        this.viewModel = viewModel;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(A_2 scope, H5.c_2 continuation) {
        float height = this.height;
        // A new event loop is built on every invocation, sized to the captured width and height.
        PointerEventLoop pointerEventLoop = new PointerEventLoop(this.viewModel, this.width, height, null);
        Object result = ((O) scope).J0(pointerEventLoop, continuation);
        // A suspended result is passed up unchanged. Any other result becomes D5.p_2.a.
        return result == I5.a_2.COROUTINE_SUSPENDED ? result : D5.p_2.a;
    }
}
