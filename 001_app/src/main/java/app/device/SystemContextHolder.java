/*
 * Holds a single Android Context passed in at construction.
 */
package app.device;

import android.content.Context;

public final class SystemContextHolder {
    public final Context context;

    public SystemContextHolder(Context context) {
        this.context = context;
    }
}
