/*
 * Adapts a camera to the capture-stage contract for one capture id. preCapture starts the camera's
 * pre-capture and chains an asynchronous step on the stored executor. postCapture returns a future
 * built from a resolver that receives this stage.
 */
package app.camera;

import java.util.concurrent.Executor;

import app.camera.pipeline.CaptureStage;
import app.concurrent.CameraExecutor;
import app.concurrent.futures.ChainedFuture;
import app.concurrent.futures.FutureTransforms;
import app.core.Logger;
import app.futures.FutureResult;
import app.ui.common.TaggedFunction;
import app.util.SharedUtils;

public final class Camera2CaptureStage implements CaptureStage {
    public final CaptureStageCamera camera;
    public final Executor executor;
    public final int captureId;

    public Camera2CaptureStage(CaptureStageCamera camera, CameraExecutor executor, int captureId) {
        this.camera = camera;
        this.executor = executor;
        this.captureId = captureId;
    }

    @Override
    public final FutureResult preCapture() {
        Logger.debug("Camera2CapturePipeline", "invokePreCapture");
        ChainedFuture chain = ChainedFuture.from(this.camera.startPreCapture(captureId));
        PreCaptureStep step = new PreCaptureStep(1);
        return FutureTransforms.transformAsync(chain, new TaggedFunction(18, step), this.executor);
    }

    @Override
    public final FutureResult postCapture() {
        // The resolver is given this stage, so it can reach camera, executor and captureId through
        // the public fields.
        return SharedUtils.getFuture(new CaptureResolver(3, this));
    }
}
