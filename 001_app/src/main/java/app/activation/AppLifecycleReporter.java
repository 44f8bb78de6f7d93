/*
 * Keeps one static slot for the active test's diagnostics and returns its current value to any
 * instance that asks.
 */
package app.activation;

import app.device.AgentLogger;
import diagnostic.model.DeviceAdvancedDiagnosticsInfo;

/**
 * Gives MainActivity the diagnostics of the active test for its lifecycle reports (APP_CREATED,
 * and the hardware-buttons result re-sent on resume).
 */
public final class AppLifecycleReporter {
    /** The active test's diagnostics as last stored; null while no test is active. */
    public static volatile DeviceAdvancedDiagnosticsInfo activeDiagnostics;

    public final AgentLogger agentLogger;

    public AppLifecycleReporter(AgentLogger agentLogger) {
        this.agentLogger = agentLogger;
    }

    /**
     * Returns whatever was last written to the shared volatile field, the same value for every
     * instance, so callers must handle null.
     */
    public DeviceAdvancedDiagnosticsInfo readDeviceInfo() {
        return activeDiagnostics;
    }
}
