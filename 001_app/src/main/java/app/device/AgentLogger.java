package app.device;

import android.util.Log;

import camera.core.LanguageTag;

import diagnostic.model.AdvancedTestMessage;
import diagnostic.model.AgentMessageType;
import diagnostic.model.AgentResponse;
import diagnostic.model.DeviceAdvancedDiagnosticsInfo;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;

import serialization.SerializationStrategy;

import serialization.json.JsonFormat;

import kotlin.jvm.internal.Intrinsics;

public final class AgentLogger {
    /**
     * Logs the response as JSON between fixed start and end markers, under the tag SYSTEM-AGENT.
     */
    public static void logMessage(String message, AgentMessageType type) {
        AgentResponse response = new AgentResponse(message, type);

        JsonFormat json = JsonFormat.Default;
        AgentResponse.Companion companion = AgentResponse.Companion;

        SerializationStrategy serializer = companion.serializer();
        String encoded = json.encode(serializer, response);

        String formatted = LanguageTag.wrap("AGENT MESSAGE -> -=[{||", encoded, "||}]=-");
        String tag = "SYSTEM-AGENT";

        // Only APP_CLOSED is logged at info level. Every other type is logged at debug.
        if (type == AgentMessageType.APP_CLOSED) {
            Log.i(tag, formatted);
        } else {
            Log.d(tag, formatted);
        }
    }

    public static void logTestResult(String testId, TestType advancedTest, TestResult advancedTestResult) {
        Intrinsics.checkNotNullParameter(testId, "testId");
        Intrinsics.checkNotNullParameter(advancedTest, "advancedTest");
        Intrinsics.checkNotNullParameter(advancedTestResult, "advancedTestResult");

        // The encoded result becomes the message text, so it appears as a JSON string nested
        // inside the outer response JSON.
        AdvancedTestMessage info = new AdvancedTestMessage(testId, advancedTest, advancedTestResult);

        JsonFormat json = JsonFormat.Default;
        AdvancedTestMessage.Companion companion = AdvancedTestMessage.Companion;

        SerializationStrategy serializer = companion.serializer();
        String encoded = json.encode(serializer, info);

        logMessage(encoded, AgentMessageType.TEST_RESULT);
    }

    /**
     * Uses the same nesting as logTestResult, but is sent with type TESTS_RESULTS.
     */
    public static void logTestsResults(DeviceAdvancedDiagnosticsInfo info) {
        JsonFormat json = JsonFormat.Default;
        DeviceAdvancedDiagnosticsInfo.Companion companion = DeviceAdvancedDiagnosticsInfo.Companion;

        SerializationStrategy serializer = companion.serializer();
        String encoded = json.encode(serializer, info);

        logMessage(encoded, AgentMessageType.TESTS_RESULTS);
    }
}
