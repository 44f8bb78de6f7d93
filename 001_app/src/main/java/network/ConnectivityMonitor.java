/*
 * Reports the current network's status through one shared instance. Callers read instance and call
 * getStatus, which asks ConnectivityManager afresh on every call instead of caching a result.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import connectivity.NetworkStatus;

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

    /** The active network's transport and whether it has internet. */
    public NetworkStatus getStatus() {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        // No active network, or an active network without capabilities, counts as not connected.
        if (capabilities == null) {
            return NetworkStatus.NOT_CONNECTED;
        }
        boolean internet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Wi-Fi is checked before cellular, so a network with both transports reports as Wi-Fi.
        // The internet capability only chooses between the with-internet and without-internet
        // variants.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return internet ? NetworkStatus.CONNECTED_VIA_WIFI : NetworkStatus.CONNECTED_VIA_WIFI_WITHOUT_INTERNET;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return internet ? NetworkStatus.CONNECTED_VIA_CELLULAR : NetworkStatus.CONNECTED_VIA_CELLULAR_WITHOUT_INTERNET;
        }
        // Any other transport, Ethernet for example, also reports as not connected.
        return NetworkStatus.NOT_CONNECTED;
    }
}
