/*
 * Keeps the Context given at construction as a public final field and does nothing else.
 */
package app.device;

import android.content.Context;

/**
 * The biometric test's host: its context is the activity the system prompt is shown over.
 */
public final class BiometricsManager {
    public final Context context;

    public BiometricsManager(Context context) {
        this.context = context;
    }
}
