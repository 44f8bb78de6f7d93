/*
 * Serves as one object type for many small roles, chosen by kind. The roles are camera info and
 * characteristics lookups, zoom bounds, canvas crop and transform helpers, theme application, a
 * one-way location binder call, image plane access, pending-value flushing, and completion
 * handling for capture sessions, readers and images. Constructors fix kind and target, and some of
 * them fetch device quirks or wrap a camera device or session in an SDK-dependent compat wrapper.
 * onError and onSuccess branch on kind. The other methods that use target ignore kind and cast
 * target directly, so the instance must have been built around a matching target or the cast
 * throws.
 */
package app.device;

import app.camera.CameraControlImpl;
import app.camera.CameraInfoImpl;
import app.camera.DrawTarget;
import app.camera.SessionController;
import app.camera.SessionRepository;
import app.camera.SessionStates;
import app.camera.SharedAdapter;
import app.camera.SynchronizedSession;
import app.camera.ZoomControl;

import app.coroutines.FrameKey;

import app.util.Logger;

import camera.compat.CharacteristicsCompat;
import camera.compat.DeviceCompat28;
import camera.compat.DeviceCompatBase;
import camera.compat.DeviceHandlerExecutor;
import camera.compat.SessionCompat28;
import camera.compat.SessionHandlerExecutor;

import camera.core.CaptureController;
import camera.core.ImageProxy;
import camera.core.PlaneProxy;
import camera.core.ReaderHandle;
import camera.core.RegexFinder;

import camera.device.DeviceQuirks;

import camera.dynamicrange.DynamicRangeDefaults;
import camera.dynamicrange.ProfilesWrapper;

import camera.impl.CameraInfoInternal;
import camera.impl.HeldSurface;
import camera.impl.SourceConfig;
import camera.impl.SourceHolder;

import camera.quirk.Quirks;

import camera.request.RequestOptionsBuilder;

import fn.Func1;

import frames.Frame;

import futures.ResultCallback;

import graphics.canvas.CanvasTransform;
import graphics.canvas.DeviceTestRunner;

import play.api.RemoteCall;
import play.binder.BinderProxy;
import play.binder.ParcelHelper;
import play.common.LocationParcel;
import play.location.internal.LocationClientImpl;
import play.location.internal.LocationServiceProxy;
import play.tasks.TaskSource;

import render.FrameRenderer;
import render.RenderState;

import snapshot.Snapshot;
import snapshot.Snapshots;

import work.PendingWork;

import android.content.res.Resources;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.media.Image;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.util.TypedValue;

import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk;
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk;
import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk;

import com.ralrovio.adcentral.diagnostic.mobile.MainActivity;

import java.nio.ByteBuffer;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;

public class Dispatcher implements ResultCallback, ZoomControl, RemoteCall, SourceHolder, PlaneProxy
{
    // Selects which of the roles below this instance plays.
    public final int kind;

    /**
     * The object the current role works on; its type depends on the constructor used and on kind,
     * and every use casts it without an instanceof check.
     */
    public Object target;

    /**
     * Unwraps the implementation behind cameraInfo, checks through checkArgument that it is a
     * CameraInfoImpl, and returns the Dispatcher that implementation already holds instead of
     * creating one.
     */
    public static Dispatcher fromCameraInfo (CameraInfoInternal cameraInfo)
    {
        CameraInfoInternal implementation = ((CameraInfoInternal)cameraInfo).getImplementation();
        RegexFinder.checkArgument("CameraInfo doesn\'t contain Camera2 implementation.", implementation instanceof CameraInfoImpl);
        return ((CameraInfoImpl)implementation).dispatcher;
    }

    /**
     * On API 33 or higher, when the camera reports REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES, wraps
     * them in a new kind-13 instance; on older APIs, or when the key has no value, returns the
     * shared DynamicRangeDefaults.DEFAULT instance.
     */
    public static Dispatcher fromCameraCharacteristics (CharacteristicsCompat cameraCharacteristics)
    {
        Dispatcher dispatcherSuchThatItsTargetIsADynamicRangeProfiles = null;
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 33)
        {
            DynamicRangeProfiles dynamicRangeProfiles = (DynamicRangeProfiles)((CharacteristicsCompat)cameraCharacteristics).get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES);
            if (dynamicRangeProfiles != null)
            {
                RegexFinder.checkState("DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.", sdk >= 33);
                dispatcherSuchThatItsTargetIsADynamicRangeProfiles = new Dispatcher(13, new ProfilesWrapper(dynamicRangeProfiles));
            }
        }
        if (dispatcherSuchThatItsTargetIsADynamicRangeProfiles == null)
        {
            dispatcherSuchThatItsTargetIsADynamicRangeProfiles = DynamicRangeDefaults.DEFAULT;
        }
        return dispatcherSuchThatItsTargetIsADynamicRangeProfiles;
    }

    /**
     * Sets only kind; the boolean is not read, and target stays null until it is assigned through
     * the public field.
     */
    public Dispatcher (int value, boolean z)
    {
        this.kind = value;
    }

    public Dispatcher (int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    private final void handleError (Throwable e)
    {
    }

    /**
     * Reads the renderer's current state inside the snapshot that is current at the call, keeping
     * that snapshot's read observer, which is null when there is no current snapshot. The finally
     * block restores the previous snapshot, so a throwing getValue does not leave the wrong
     * snapshot current. The frame is then built from the quality index, the state's dimension and
     * the renderer config, keyed by a FrameKey of the same index and state.
     */
    public static Frame fetchFrame (Dispatcher dispatcher, int qualityIndex)
    {
        FrameRenderer renderer = (FrameRenderer)dispatcher.target;
        Snapshot snapshotObserver = Snapshots.current();
        Func1 readObserverContext = snapshotObserver != null ? snapshotObserver.getReadObserver() : null;
        Snapshot previousSnapshot = Snapshots.makeCurrent(snapshotObserver);
        RenderState presentState;
        try
        {
            presentState = (RenderState)renderer.state.getValue();
        }
        finally
        {
            Snapshots.restore(snapshotObserver, previousSnapshot, readObserverContext);
        }
        return renderer.factory.create(qualityIndex, presentState.dimension, renderer.config, new FrameKey(qualityIndex, presentState));
    }

    /**
     * The lower bound is fixed at 1.0 whatever the camera reports; getMaxZoom raises smaller
     * reported maximums to this same 1.0.
     */
    @Override
    public float getMinZoom() {
        return 1.0F;
    }

    @Override
    public void reset() {
    }

    /**
     * Reads one key from the characteristics of the CameraInfoImpl target; the value comes back as
     * Object, so the caller casts it to the key's value type.
     */
    public Object getCharacteristic(CameraCharacteristics.Key key) {
        CharacteristicsCompat cameraCharacteristics = ((CameraInfoImpl)this.target).characteristics;
        return cameraCharacteristics.get(key);
    }

    /**
     * The DrawTarget size is one long holding the width's float bits in the high 32 bits and the
     * height's float bits in the low 32. The first and third arguments are subtracted from the
     * width and the second and fourth from the height; the canvas origin then moves by the first
     * two. Example: a size of 100 by 80 with (10, 5, 20, 15) becomes 70 by 60, translated by (10,
     * 5). A negative result is passed to DeviceTestRunner.fail.
     */
    public void applyCrop (float top, float left, float right, float bottom)
    {
        CanvasTransform cropRect;
        DrawTarget previewContent;
        previewContent = (DrawTarget)this.target;
        cropRect = previewContent.getCanvas();
        long size = previewContent.getSize();
        float displayedWidth = Float.intBitsToFloat((int)(size >> 32)) - (right + top);
        size = previewContent.getSize();
        float displayedHeight = Float.intBitsToFloat((int)(size & 0xffffffffL)) - (bottom + left);
        // The height's bits are masked to the low 32 bits because the int would otherwise
        // sign-extend: a negative height sets the int's sign bit, and without the mask the OR
        // would overwrite the width's bits with all ones.
        long newSize = (long)Float.floatToRawIntBits(displayedWidth) << 32 | Float.floatToRawIntBits(displayedHeight) & 0xffffffffL;
        // Negative zero passes, since -0.0F >= 0.0F is true, while a NaN width or height fails
        // both comparisons.
        boolean valid = Float.intBitsToFloat((int)(newSize >> 32)) >= 0.0F && Float.intBitsToFloat((int)(newSize & 0xffffffffL)) >= 0.0F;
        if (!valid)
        {
            DeviceTestRunner.fail("Width and height must be greater than or equal to zero");
        }
        previewContent.setSize(newSize);
        cropRect.translate(top, left);
    }

    /**
     * Resolves three theme attributes on the activity's theme into one reused TypedValue and loads
     * the second attribute's drawable only when that attribute resolves. It then lets
     * applyThemeOverride switch the theme.
     */
    public void applyThemeAttributes() {
        MainActivity mainActivity = (MainActivity)this.target;
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = mainActivity.getTheme();
        theme.resolveAttribute(2130968984, typedValue, true);
        boolean resolved = theme.resolveAttribute(2130968982, typedValue, true);
        if (resolved) {
            theme.getDrawable(typedValue.resourceId);
        }
        theme.resolveAttribute(2130968890, typedValue, true);
        this.applyThemeOverride(theme, typedValue);
    }

    /**
     * Rotates the canvas by factor about the pivot. Moving the origin to the pivot, rotating, and
     * moving back keeps the pivot point fixed instead of turning everything around the canvas
     * origin. The pivot long packs x in its high 32 bits and y in its low 32 bits, both as float
     * bits.
     */
    public void scaleAbout (float factor, long pivot)
    {
        DrawTarget previewContent;
        CanvasTransform cropRect;
        previewContent = (DrawTarget)this.target;
        cropRect = previewContent.getCanvas();
        cropRect.translate(Float.intBitsToFloat((int)(pivot >> 32)), Float.intBitsToFloat((int)(pivot & 0xffffffffL)));
        cropRect.rotate(factor);
        cropRect.translate(-Float.intBitsToFloat((int)(pivot >> 32)), -Float.intBitsToFloat((int)(pivot & 0xffffffffL)));
    }

    /**
     * Scales the canvas by dx and dy about the packed pivot, using the same translate, transform,
     * translate-back order as scaleAbout. Example: with pivot (50, 50) and an x factor of 2, the
     * point (60, 50) maps to (70, 50) while the pivot stays where it is.
     */
    public void translateAbout (float dx, float dy, long pivot)
    {
        DrawTarget previewContent;
        CanvasTransform cropRect;
        previewContent = (DrawTarget)this.target;
        cropRect = previewContent.getCanvas();
        cropRect.translate(Float.intBitsToFloat((int)(pivot >> 32)), Float.intBitsToFloat((int)(pivot & 0xffffffffL)));
        cropRect.scale(dx, dy);
        cropRect.translate(-Float.intBitsToFloat((int)(pivot >> 32)), -Float.intBitsToFloat((int)(pivot & 0xffffffffL)));
    }

    /**
     * Switches the activity to the theme named by the attribute only when the attribute resolves
     * to a nonzero resource id; 0 means no resource, so setTheme is skipped and the current theme
     * stays.
     */
    public void applyThemeOverride (Resources.Theme theme, TypedValue value)
    {
        int resourceId;
        boolean resolved = theme.resolveAttribute(2130968841, value, true);
        if (resolved)
        {
            resourceId = value.resourceId;
            if (resourceId != 0)
            {
                ((MainActivity)this.target).setTheme(resourceId);
            }
        }
    }

    /**
     * With no quirk in target the answer is false. With the quirk present, the answer is true
     * unless the device runs API 28 or higher and getSupportedAeMode returns AE mode 5 for these
     * characteristics. Example: the quirk on API 27 gives true, and on API 30 with mode 5 returned
     * it gives false. Each call logs the decision.
     */
    public boolean shouldUseFlashTorch() {
        CharacteristicsCompat cameraCharacteristics;
        boolean shouldUseFlashModeTorch;
        TorchFlashRequiredFor3aUpdateQuirk quirk = (TorchFlashRequiredFor3aUpdateQuirk)this.target;
        shouldUseFlashModeTorch = false;
        if (quirk != null) {
            cameraCharacteristics = quirk.a;
            int sdk = Build.VERSION.SDK_INT;
            boolean condition = sdk >= 28 && CameraControlImpl.getSupportedAeMode(cameraCharacteristics, 5) == 5;
            shouldUseFlashModeTorch = !condition;
        }
        String tag = "UseFlashModeTorchFor3aUpdate";
        String message2 = "shouldUseFlashModeTorch: " + shouldUseFlashModeTorch;
        Logger.debug(tag, message2);
        return shouldUseFlashModeTorch;
    }

    /**
     * Moves the canvas origin by dx and dy without any pivot, unlike scaleAbout and
     * translateAbout.
     */
    public void translateBy (float dx, float dy)
    {
        DrawTarget previewContent;
        CanvasTransform cropRect;
        previewContent = (DrawTarget)this.target;
        cropRect = previewContent.getCanvas();
        cropRect.translate(dx, dy);
    }

    /**
     * Takes and clears the pending value with a single getAndSet while holding the lock, so each
     * stored value is handled at most once, and it returns at once when nothing is pending.
     * applyValue runs only when the taken value differs from currentValue, so storing the value
     * already in effect leads to no work.
     */
    public void flushPending() {
        CaptureController controller = (CaptureController)this.target;
        synchronized (controller.pendingValue) {
            Integer pending = (Integer)controller.pendingValue.getAndSet(null);
            if (pending == null) {
                return;
            }
            int i = pending;
            if (i != controller.currentValue()) {
                controller.applyValue();
            }
        }
    }

    /**
     * Sends target, a location request parcel or null, to the location service in one binder call,
     * then completes the task with a null result as soon as the call has been sent.
     */
    @Override
    public void accept (Object value1, Object value2)
    {
        try {
            com.google.android.gms.common.internal.a_2 client = (LocationClientImpl)value1;
            TaskSource taskCompletionSource = (TaskSource)value2;
            BinderProxy proxy = (LocationServiceProxy)client.q();
            LocationParcel request = (LocationParcel)this.target;
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(proxy.descriptor);
            int marker = ParcelHelper.marker;
            // A leading 0 stands for a null request with nothing after it, and a leading 1 tells
            // the receiver that the request body follows.
            if (request == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                request.writeToParcel(parcel, 0);
            }
            try {
                // Flags value 1 is IBinder.FLAG_ONEWAY, so transact does not wait for a reply,
                // which matches the null reply parcel. The finally block recycles the request
                // parcel even when transact throws.
                proxy.remote.transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
            taskCompletionSource.setResult(null);
        } catch (Throwable e) {
            // Anything thrown, including checked exceptions from transact, is rethrown unchanged
            // rather than wrapped.
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public void onCaptureCompleted(TotalCaptureResult result) {
    }

    @Override
    public void onConfigured(RequestOptionsBuilder builder) {
    }

    /**
     * The cast to E is erased at runtime, so any Throwable, checked or not, is thrown as it is
     * without a throws clause at the call site. The method never returns normally; its
     * RuntimeException return type lets callers write throw rethrowUnchecked(e) so the compiler
     * sees that path end.
     */
    private static <E extends Throwable> RuntimeException rethrowUnchecked (Throwable e) throws E
    {
        throw (E) e;
    }

    @Override
    public int getRowStride2() {
        return ((Image.Plane)this.target).getRowStride();
    }

    @Override
    public int getPixelStride2() {
        return ((Image.Plane)this.target).getPixelStride();
    }

    /**
     * Hands back target as the source configuration; an instance built around any other type fails
     * this cast.
     */
    @Override
    public SourceConfig getSource() {
        return (SourceConfig)this.target;
    }

    @Override
    public ByteBuffer getPixelBuffer() {
        return ((Image.Plane)this.target).getBuffer();
    }

    /**
     * Failure handling branches on kind: 26 closes a reader handle, 25 closes an image proxy, 1
     * winds down a session that is being opened, 3 tears down a synchronized session, and any
     * other kind ignores the error. Throwables raised by these steps are rethrown unchanged.
     */
    @Override
    public void onError (Throwable exception)
    {
        try {
            switch (this.kind)
            {
                case 26:
                    ((ReaderHandle)this.target).close();
                    break;
                case 1:
                    // The opener is stopped in every case. The session is closed only when the
                    // state ordinal is 4, 5 or 6 and the failure is not a cancellation, so a
                    // cancelled open neither logs nor closes here. The whole check runs under the
                    // controller's lock together with other code that takes the same lock.
                    synchronized (((SessionController)this.target).lock)
                    {
                        ((SessionController)this.target).opener.stop();
                        int sessionState = SessionStates.ordinal(((SessionController)this.target).state);
                        if ((sessionState == 4 || sessionState == 5 || sessionState == 6) && !(exception instanceof CancellationException))
                        {
                            String message2 = "Opening session with fail " + SessionStates.name(((SessionController)this.target).state);
                            Logger.warn("CaptureSession", message2, exception);
                            ((SessionController)this.target).finishClose();
                        }
                    }
                    break;
                case 3:
                    // Held surfaces are released once under the session lock, and the list is then
                    // set to null, so a second call finds nothing to release. Only after that are
                    // the close tracker and the repository told, and the session leaves the
                    // repository's closing set under the repository's own lock.
                    SynchronizedSession session = (SynchronizedSession)this.target;
                    synchronized (session.lock) {
                        List<HeldSurface> list = session.heldSurfaces;
                        if (list != null) {
                            for (HeldSurface surface : list) {
                                surface.release();
                            }
                            session.heldSurfaces = null;
                        }
                    }
                    session.closeTracker.onClosed();
                    SessionRepository repository = session.repository;
                    repository.onSessionFinished(session);
                    synchronized (repository.lock) {
                        ((LinkedHashSet)repository.closingSessions).remove(session);
                    }
                    break;
                case 25:
                    ((ImageProxy)this.target).close();
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * A missing SCALER_AVAILABLE_MAX_DIGITAL_ZOOM value gives 1.0, and any reported value below
     * 1.0 is raised to 1.0. Example: a reported 0.5 returns 1.0, and a reported 4.0 returns 4.0.
     */
    @Override
    public float getMaxZoom() {
        float max2 = 1.0F;
        CameraCharacteristics.Key key = CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM;

        CharacteristicsCompat cameraCharacteristics = (CharacteristicsCompat)this.target;
        Object maxZoomObject = cameraCharacteristics.get(key);
        if (maxZoomObject == null) {
            return max2;
        }
        Float maxZoom = (Float)maxZoomObject;
        if (maxZoom < max2) {
            return max2;
        }
        return maxZoom;
    }

    /**
     * Kinds 25, 3, 1 and 26 do nothing on success, and any other kind runs target as PendingWork.
     * Every branch casts value to Void, so a result of any other type throws ClassCastException.
     */
    @Override
    public void onSuccess (Object value)
    {
        switch (this.kind)
        {
            case 25:
            {
                Void voidValue = (Void)value;
                break;
            }
            case 3:
            {
                Void voidValue = (Void)value;
                break;
            }
            case 1:
            {
                Void voidValue = (Void)value;
                break;
            }
            case 26:
            {
                Void voidValue = (Void)value;
                break;
            }
            default:
            {
                Void voidValue = (Void)value;
                ((PendingWork)this.target).run();
                break;
            }
        }
    }

    /**
     * Kind 17 holds the ExtraSupportedSurfaceCombinationsQuirk entry of the device-wide quirk
     * list, and every other kind holds its SmallDisplaySizeQuirk entry; target is whatever
     * DeviceQuirks.ALL returns for that class.
     */
    public Dispatcher (int value)
    {
        this.kind = value;
        switch (value)
        {
            case 17:
                ExtraSupportedSurfaceCombinationsQuirk extraSupportedSurfaceCombinationsQuirk = (ExtraSupportedSurfaceCombinationsQuirk)DeviceQuirks.ALL.get(ExtraSupportedSurfaceCombinationsQuirk.class);
                this.target = extraSupportedSurfaceCombinationsQuirk;
                break;
            default:
                SmallDisplaySizeQuirk smallDisplaySizeQuirk = (SmallDisplaySizeQuirk)DeviceQuirks.ALL.get(SmallDisplaySizeQuirk.class);
                this.target = smallDisplaySizeQuirk;
                break;
        }
    }

    /**
     * Takes the quirk from the given list instead of the device-wide one. Kind 19 holds
     * TorchFlashRequiredFor3aUpdateQuirk, which shouldUseFlashTorch reads, and any other kind
     * holds CaptureSessionOnClosedNotCalledQuirk.
     */
    public Dispatcher (Quirks quirks, int value)
    {
        this.kind = value;
        switch (value)
        {
            case 19:
            {
                TorchFlashRequiredFor3aUpdateQuirk quirk = (TorchFlashRequiredFor3aUpdateQuirk)quirks.get(TorchFlashRequiredFor3aUpdateQuirk.class);
                this.target = quirk;
                break;
            }
            default:
            {
                Class quirkClass = CaptureSessionOnClosedNotCalledQuirk.class;

                Quirks quirksObject = quirks;
                CaptureSessionOnClosedNotCalledQuirk quirk = (CaptureSessionOnClosedNotCalledQuirk)quirksObject.get(quirkClass);
                this.target = quirk;
                break;
            }
        }
    }

    /**
     * Wraps the device as kind 10. On API 28 or higher the wrapper gets no handler executor and
     * requireNonNull rejects a null device; below 28 the handler backs the executor that the base
     * wrapper uses.
     */
    public Dispatcher (CameraDevice cameraDevice, Handler handler)
    {
        this.kind = 10;
        if (Build.VERSION.SDK_INT >= 28)
        {
            Object requireNonNull = Objects.requireNonNull(cameraDevice);
            this.target = new DeviceCompat28((CameraDevice)requireNonNull, null);
        }
        else
        {
            this.target = new DeviceCompatBase(cameraDevice, new DeviceHandlerExecutor(handler));
        }
    }

    /**
     * Wraps the session as kind 8 in the same way: the handler is used only below API 28, where it
     * backs the executor given to the SharedAdapter.
     */
    public Dispatcher (CameraCaptureSession cameraCaptureSession, Handler handler)
    {
        this.kind = 8;
        if (Build.VERSION.SDK_INT >= 28)
        {
            SessionCompat28 sessionCompat = new SessionCompat28(cameraCaptureSession, null);
            this.target = sessionCompat;
        }
        else
        {
            SessionHandlerExecutor executor = new SessionHandlerExecutor(handler);
            SharedAdapter sessionConfigCompat = new SharedAdapter(cameraCaptureSession, executor);
            this.target = sessionConfigCompat;
        }
    }
}
