/*
 * Watches the decor view's added children and acts only on the platform splash screen view. For
 * such a child it builds default window insets, has the splash view's root compute system window
 * insets against them, and then detaches itself from the decor view. Removed children are ignored.
 * Any other added child leaves the listener in place.
 */
package app.splash;

import compat.WindowInsetsHelper;

import runtime.Intrinsics;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.window.SplashScreenView;

import com.ralrovio.adcentral.diagnostic.mobile.MainActivity;

public final class SplashViewListener implements ViewGroup.OnHierarchyChangeListener {
    public final MainActivity activity;

    public SplashViewListener(SplashHook hook, MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof SplashScreenView) {
            SplashScreenView splashView = (SplashScreenView) child;
            Intrinsics.checkNotNullParameter(splashView, "child");
            WindowInsets windowInsetsBuild = WindowInsetsHelper.builder().build();
            Intrinsics.checkNotNullExpressionValue(windowInsetsBuild, "Builder().build()");
            Rect rect = new Rect(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
            if (windowInsetsBuild == splashView.getRootView().computeSystemWindowInsets(windowInsetsBuild, rect)) {
                // The result of this check is not used.
                if (rect.isEmpty()) {
                }
            }
            // Clearing the decor view's listener stops all further callbacks; views added later,
            // splash or not, go unseen until SplashHook installs the listener again.
            ViewGroup viewGroup = (ViewGroup) this.activity.getWindow().getDecorView();
            viewGroup.setOnHierarchyChangeListener(null);
        }
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public void onChildViewRemoved(View view, View view2) {
    }
}
