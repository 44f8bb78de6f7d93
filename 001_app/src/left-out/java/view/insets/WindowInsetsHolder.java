/*
 * Base insets behaviour, plus a shared CONSUMED instance built once from the builder that matches
 * the running API level. A holder wraps an InsetsImpl, and its consume methods return that wrapped
 * impl, which lets the static initializer chain calls through it. Several getters go through
 * getSystemBarInsets. equals and hashCode are built from overridable queries, so a subclass that
 * overrides those queries also changes how holders compare.
 */
package view.insets;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import graphics.Insets;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Default insets behaviour: every query answers with empty insets, no display cutout and no
 * bounding rects, and every setter or callback does nothing.
 */
public class WindowInsetsHolder {

    /**
     * Set once when the class initializes. Every inset(...) call on this base class returns it,
     * whatever amounts are passed.
     */
    public static final InsetsImpl CONSUMED;

    static {
        // Branches are tested newest first. On API 33, for example, the S branch (31 and up) is
        // the first to match, so Api31Impl is built. Below Q, BaseImpl is used.
        int api = Build.VERSION.SDK_INT;

        // Pick the builder for the running API level and strip cutout, stable and system insets.
        CONSUMED = (api >= Build.VERSION_CODES.BAKLAVA ? new Api36Impl()
                : api >= Build.VERSION_CODES.VANILLA_ICE_CREAM ? new Api35Impl()
                : api >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? new Api34Impl()
                : api >= Build.VERSION_CODES.S ? new Api31Impl()
                : api >= Build.VERSION_CODES.R ? new Api30Impl()
                : api >= Build.VERSION_CODES.Q ? new Api29Impl() : new BaseImpl())
                .build()
                .holder.consumeDisplayCutout()
                .holder.consumeStableInsets()
                .holder.consumeSystemWindowInsets();
    }

    /**
     * The implementation each consume method returns unchanged.
     */
    public final InsetsImpl impl;

    public WindowInsetsHolder(final InsetsImpl impl) {
        this.impl = impl;
    }

    /**
     * Returns the wrapped impl rather than a new one. The static initializer relies on this to
     * chain the three consume calls.
     */
    public InsetsImpl consumeDisplayCutout() {
        return impl;
    }

    public InsetsImpl consumeStableInsets() {
        return impl;
    }

    public InsetsImpl consumeSystemWindowInsets() {
        return impl;
    }

    /**
     * All four amounts are ignored: inset(10, 0, 0, 0) and inset(0, 0, 0, 0) both return CONSUMED.
     */
    public InsetsImpl inset(final int left, final int top, final int right, final int bottom) {
        return CONSUMED;
    }

    /**
     * Reports visible whatever bits type holds.
     */
    public boolean isVisible(final int type) {
        return true;
    }

    public void setSystemInsets(final Insets systemInsets) {
        /* do nothing */
    }

    public void setInsetsSnapshot(final Insets snapshot) {
        /* do nothing */
    }

    public void setConsumedInsets(final InsetsImpl consumedInsets) {
        /* do nothing */
    }

    public void setTypeInsets(final Insets[] typeInsets) {
        /* do nothing */
    }

    public boolean isConsumed() {
        return false;
    }

    public boolean isRound() {
        return false;
    }

    public void onControllerCallback(final ControllerCallback controllerCallback) {
        /* do nothing */
    }

    public void onViewAttached(final View view) {
        /* do nothing */
    }

    public void onInsetsConsumed(final InsetsImpl insets) {
        /* do nothing */
    }

    public void onViewDetached(final View view) {
        /* do nothing */
    }

    public void onRequestLayout() {
        /* do nothing */
    }

    public void onAnimationHint(final int hint) {
        /* do nothing */
    }

    public void onStableBoundsHint(final Rect[][] bounds) {
        /* do nothing */
    }

    public void onMandatoryBoundsHint(final Rect[][] bounds) {
        /* do nothing */
    }

    public Insets getInsetsForType(final int type) {
        return Insets.NONE;
    }

    /**
     * Any type with that bit set throws, whatever other bits it has. Type 9 throws; type 7 returns
     * Insets.NONE.
     */
    public Insets getMaxInsetsForIme(final int type) {
        // Bit 8 marks the IME type, whose maximum insets cannot be queried.
        if ((type & 8) != 0) {
            throw new IllegalArgumentException("Unable to query the maximum insets for IME");
        }
        return Insets.NONE;
    }

    /**
     * Gesture, mandatory gesture and waterfall insets all delegate to getSystemBarInsets, so
     * overriding that one method changes all four answers.
     */
    public Insets getSystemGestureInsets() {
        return getSystemBarInsets();
    }

    public Insets getTappableElementInsets() {
        return Insets.NONE;
    }

    public Insets getMandatorySystemGestureInsets() {
        return getSystemBarInsets();
    }

    public Insets getSystemBarInsets() {
        return Insets.NONE;
    }

    public Insets getWaterfallInsets() {
        return getSystemBarInsets();
    }

    /**
     * Null here means no cutout. equals and hashCode pass this value through Objects.equals and
     * Objects.hash, both of which accept null.
     */
    public DisplayCutout getDisplayCutout() {
        return null;
    }

    public List<Rect> getBoundingRects(final int type) {
        return Collections.emptyList();
    }

    public List<Rect> getSafeBoundingRects(final int type) {
        return Collections.emptyList();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WindowInsetsHolder)) {
            return false;
        }
        WindowInsetsHolder other = (WindowInsetsHolder) o;
        // Only roundness, consumed state, system bar insets, tappable insets and the cutout are
        // compared. Per-type, IME, gesture and bounding-rect queries play no part.
        return isRound() == other.isRound() && isConsumed() == other.isConsumed()
                && Objects.equals(getSystemBarInsets(), other.getSystemBarInsets())
                && Objects.equals(getTappableElementInsets(), other.getTappableElementInsets())
                && Objects.equals(getDisplayCutout(), other.getDisplayCutout());
    }

    @Override
    public int hashCode() {
        // Hashes the same five values that equals compares, so holders that are equal also hash
        // alike.
        return Objects.hash(isRound(), isConsumed(), getSystemBarInsets(), getTappableElementInsets(),
                getDisplayCutout());
    }
}
