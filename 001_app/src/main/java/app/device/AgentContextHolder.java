/*
 * Holds a single Android Context passed in at construction.
 */
package app.device;

import android.content.Context;

public final class AgentContextHolder {
    public final Context context;

    public AgentContextHolder(Context context) {
        this.context = context;
    }
}
