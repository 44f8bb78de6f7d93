package view.insets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

/**
 * Thin wrappers around newer platform APIs.
 */
public abstract class PlatformApiHelper {

    /**
     * A helper to call {@link Context#createDeviceContext(int)}.
     *
     * @param context the base context
     * @param deviceId the device Id
     * @return the context from given device id
     */
    public static Context createDeviceContext(Context context, int deviceId) {
        // None of these wrappers checks the API level, so callers must only call them where the
        // platform provides the method. On older levels the call fails at run time with
        // NoSuchMethodError.
        return context.createDeviceContext(deviceId);
    }

    /**
     * A helper to access
     * {@link AccessibilityNodeInfo.AccessibilityAction#ACTION_SCROLL_IN_DIRECTION}.
     *
     * @return the scroll-in-direction action
     */
    public static AccessibilityNodeInfo.AccessibilityAction getScrollInDirectionAction() {
        // This reads a static field, so the same rule applies: older platforms throw
        // NoSuchFieldError when it runs.
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }

    /**
     * A helper for {@link VelocityTracker#getAxisVelocity(int)}.
     *
     * @param velocityTracker the velocity tracker
     * @param axis the velocity axis
     * @return the velocity
     */
    public static float getAxisVelocity(VelocityTracker velocityTracker, int axis) {
        // A null tracker throws NullPointerException. The same holds for a null first argument in
        // every wrapper here.
        return velocityTracker.getAxisVelocity(axis);
    }

    /**
     * A helper for {@link AccessibilityNodeInfo#getBoundsInWindow(Rect)}.
     *
     * @param nodeInfo the accessibility node info
     * @param outBounds the window bounds
     */
    public static void getBoundsInWindow(
            AccessibilityNodeInfo nodeInfo, Rect outBounds) {
        // Writes into the caller's Rect instead of allocating one, so one Rect can be reused
        // across many nodes.
        nodeInfo.getBoundsInWindow(outBounds);
    }

    /**
     * A helper for {@link AccessibilityNodeInfo#getContainerTitle()}.
     *
     * @param nodeInfo the accessibility node info
     * @return the container title
     */
    public static CharSequence getContainerTitle(AccessibilityNodeInfo nodeInfo) {
        return nodeInfo.getContainerTitle();
    }

    /**
     * A helper for {@link Context#getDeviceId()}.
     *
     * @param context the context
     * @return the device to which this Context is associated.
     */
    public static int getDeviceIdCompat(Context context) {
        return context.getDeviceId();
    }

    /**
     * A helper to access {@link Context#getDeviceId()}.
     *
     * @param context the context which associates with a device
     * @return the device id
     */
    public static int getDeviceIdFromContext(Context context) {
        // Same call as getDeviceIdCompat; both return the context's device id.
        return context.getDeviceId();
    }

    /**
     * A helper to access {@link ViewConfiguration#getScaledMaximumFlingVelocity(int, int, int)}.
     *
     * @param viewConfiguration the view configuration
     * @param deviceId the device id
     * @param sourcesMask the input source mask which the velocity will apply
     * @param axesMask the axis which the velocity will apply
     * @return the maximum fling velocity
     */
    public static int getMaxFlingVelocity(
            ViewConfiguration viewConfiguration, int deviceId,
            int sourcesMask, int axesMask) {
        // The masks narrow which input sources and axes the limit applies to. The result is in
        // pixels per second, scaled for the display.
        return viewConfiguration.getScaledMaximumFlingVelocity(deviceId, sourcesMask, axesMask);
    }

    /**
     * A helper to access {@link ViewConfiguration#getScaledMinimumFlingVelocity(int, int, int)}.
     *
     * @param viewConfiguration the view configuration
     * @param deviceId the device id
     * @param sourcesMask the input source mask which the velocity will apply
     * @param axesMask the axis which the velocity will apply
     * @return the minimum fling velocity
     */
    public static int getMinFlingVelocity(
            ViewConfiguration viewConfiguration, int deviceId,
            int sourcesMask, int axesMask) {
        // Pass the same device id and masks as to getMaxFlingVelocity so that the minimum and
        // maximum describe the same input.
        return viewConfiguration.getScaledMinimumFlingVelocity(deviceId, sourcesMask, axesMask);
    }

    /**
     * A helper for {@link Bitmap#hasGainmap()}.
     *
     * @param bitmap the bitmap
     * @return {@code true} if gain map contained in the bitmap, and {@code false} otherwise
     */
    public static boolean hasGainmap(Bitmap bitmap) {
        return bitmap.hasGainmap();
    }

    /**
     * A helper to access {@link AccessibilityNodeInfo#isAccessibilityDataSensitive()}.
     *
     * @param nodeInfo the accessibility node info
     * @return {@code true} if current node is accessibility data sensitive
     */
    public static boolean isAccessibilityDataSensitive(
            AccessibilityNodeInfo nodeInfo) {
        return nodeInfo.isAccessibilityDataSensitive();
    }

    /**
     * A helper to access {@link AccessibilityManager#isRequestFromAccessibilityTool()}.
     *
     * @param accessibilityManager the accessibility manager
     * @return {@code true} if the current request is from an accessibility tool
     */
    public static boolean isRequestFromAccessibilityTool(
            AccessibilityManager accessibilityManager) {
        return accessibilityManager.isRequestFromAccessibilityTool();
    }

    /**
     * A helper to access {@link AccessibilityEvent#setAccessibilityDataSensitive(boolean)}.
     *
     * @param event the accessibility event
     * @param isSensitive if current node is accessibility data sensitive
     */
    public static void setAccessibilityDataSensitive(AccessibilityEvent event,
            boolean isSensitive) {
        // Marks the event only. A node is marked through setNodeAccessibilityDataSensitive, and
        // each object must be set on its own.
        event.setAccessibilityDataSensitive(isSensitive);
    }

    /**
     * A helper to access {@link AccessibilityNodeInfo#setAccessibilityDataSensitive(boolean)}.
     *
     * @param nodeInfo the accessibility node info
     * @param isSensitive if current node is accessibility data sensitive
     */
    public static void setNodeAccessibilityDataSensitive(AccessibilityNodeInfo nodeInfo,
            boolean isSensitive) {
        nodeInfo.setAccessibilityDataSensitive(isSensitive);
    }

    /**
     * Sets the line height of the given TextView.
     *
     * @param textView  the TextView whose line height will be set
     * @param unit      the unit to use for the line height, one of the
     *                  {@link android.util.TypedValue} COMPLEX_UNIT constants
     * @param lineHeight the line height to set
     */
    public static void setLineHeightCompat(TextView textView, int unit, float lineHeight) {
        // For example, 20 with COMPLEX_UNIT_SP means 20 sp, which follows the user's font scale.
        textView.setLineHeight(unit, lineHeight);
    }
}
