/*
 * Holds a single Android Context passed in at construction.
 */
package app.device;

import android.content.Context;

public final class DeviceContextHolder {
    public final Context context;

    public DeviceContextHolder(Context context) {
        this.context = context;
    }
}
