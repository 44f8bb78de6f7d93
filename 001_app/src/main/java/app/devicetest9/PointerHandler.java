/*
 * Connects Compose pointer input to the test: each invoke builds a pointer-event loop from the
 * view model, width and height and runs it inside awaitPointerEventScope, suspending until that
 * scope finishes.
 */
package app.devicetest9;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

public final class PointerHandler implements PointerInputEventHandler {
    public final DeviceTestViewModel viewModel;
    public final float width;
    public final float height;

    /**
     * width and height are fixed here; a new size needs a new PointerHandler.
     */
    public PointerHandler(DeviceTestViewModel viewModel, float width, float height) {
        this.viewModel = viewModel;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(PointerInputScope scope, Continuation continuation) {
        float height = this.height;
        // The loop function is built anew on each invoke rather than kept.
        Function2 pointerEventLoop = PointerEventLoopKt.PointerEventLoop(this.viewModel, this.width, height);
        Object result = scope.awaitPointerEventScope(pointerEventLoop, continuation);
        // A suspended result is passed up unchanged. Any other result becomes Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
