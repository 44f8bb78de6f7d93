/*
 * Guards the close report with one atomic flag shared by every caller.
 */
package app.activation;

import java.util.concurrent.atomic.AtomicBoolean;

import app.device.AgentLogger;
import diagnostic.model.AgentMessageType;

/**
 * Reports APP_CLOSED once per run: from MainActivity.onDestroy when it finishes, or from
 * AppTaskLifecycleService when the task is swiped away, whichever comes first.
 */
public final class AppClosedReporter {
    /** Cleared by MainActivity.onCreate so a new run can report its own close. */
    public static final AtomicBoolean closeReported = new AtomicBoolean(false);

    public static void reportAppClosed() {
        // Only one caller can switch the flag from false to true, even when both close paths race
        // on different threads. Later calls see true and skip the report.
        if (closeReported.compareAndSet(false, true)) {
            AgentLogger.logMessage("", AgentMessageType.APP_CLOSED);
        }
    }
}
