package network;

import android.content.Context;

/**
 * The app's single connectivity monitor, created once in MainActivity.onCreate under LOCK.
 */
public final class ConnectivityMonitor {
    public static final Object LOCK = new Object();
    public static ConnectivityMonitor instance;

    public final Context context;

    public ConnectivityMonitor(Context context) {
        this.context = context;
    }
}
