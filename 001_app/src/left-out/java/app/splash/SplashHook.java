/*
 * Loads the activity's theme values and then has the window's decor view report added child views
 * to one SplashViewListener, which is created with the hook and reused on each call.
 */
package app.splash;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ViewGroup;

import app.device.Dispatcher;

import com.ralrovio.adcentral.diagnostic.mobile.MainActivity;

public final class SplashHook extends Dispatcher {
    public final SplashViewListener hierarchyListener;

    public SplashHook(MainActivity activity) {
        super(23, activity);
        this.hierarchyListener = new SplashViewListener(this, activity);
    }

    @Override // app.device.Dispatcher
    public final void applyThemeAttributes() {
        MainActivity activity = (MainActivity) this.target;
        Resources.Theme theme = activity.getTheme();
        // Theme values are read before the listener is installed; the listener removes itself once
        // a splash screen view is added, so a later call is needed to watch again.
        loadThemeValues(theme, new TypedValue());
        ((ViewGroup) activity.getWindow().getDecorView()).setOnHierarchyChangeListener(this.hierarchyListener);
    }
}
