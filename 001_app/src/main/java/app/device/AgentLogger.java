/*
 * Writes agent messages to logcat as JSON. Each payload is wrapped in an AgentResponse with a
 * message type, encoded with kotlinx Json.Default, and placed between fixed markers under the
 * SYSTEM-AGENT tag. A single test result or a full results summary is first encoded to JSON on its
 * own and passed in as the message string. Its JSON therefore appears escaped inside the outer
 * response.
 */
package app.device;

import android.util.Log;

import diagnostic.model.AdvancedTestMessage;
import diagnostic.model.AdvancedTestMessageCompanion;
import diagnostic.model.AgentMessageType;
import diagnostic.model.AgentResponse;
import diagnostic.model.AgentResponseCompanion;
import diagnostic.model.DeviceAdvancedDiagnosticsInfo;
import diagnostic.model.DeviceAdvancedDiagnosticsInfoCompanion;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;

import kotlinx.serialization.SerializationStrategy;

import kotlinx.serialization.json.Json;

import kotlin.jvm.internal.Intrinsics;

public final class AgentLogger {
    public static void logMessage(String message, AgentMessageType type) {
        AgentResponse response = new AgentResponse(message, type);

        Json json = Json.Default;
        AgentResponseCompanion companion = AgentResponse.Companion;

        SerializationStrategy serializer = companion.serializer();
        String encoded = json.encodeToString(serializer, response);

        // The markers surround the encoded JSON so that it can be found inside a log line.
        String formatted = "AGENT MESSAGE -> -=[{||" + encoded + "||}]=-";
        String tag = "SYSTEM-AGENT";

        // Only APP_CLOSED is logged at info level; every other type is logged at debug level.
        if (type == AgentMessageType.APP_CLOSED) {
            Log.i(tag, formatted);
        } else {
            Log.d(tag, formatted);
        }
    }

    public static void logTestResult(String testId, TestType advancedTest, TestResult advancedTestResult) {
        // Null arguments throw before anything is logged.
        Intrinsics.checkNotNullParameter(testId, "testId");
        Intrinsics.checkNotNullParameter(advancedTest, "advancedTest");
        Intrinsics.checkNotNullParameter(advancedTestResult, "advancedTestResult");

        AdvancedTestMessage info = new AdvancedTestMessage(testId, advancedTest, advancedTestResult);

        Json json = Json.Default;
        AdvancedTestMessageCompanion companion = AdvancedTestMessage.Companion;

        SerializationStrategy serializer = companion.serializer();
        String encoded = json.encodeToString(serializer, info);

        // The inner JSON becomes a string field of the outer response, so its quotes appear
        // escaped in the log.
        logMessage(encoded, AgentMessageType.TEST_RESULT);
    }

    public static void logTestsResults(DeviceAdvancedDiagnosticsInfo info) {
        Json json = Json.Default;
        DeviceAdvancedDiagnosticsInfoCompanion companion = DeviceAdvancedDiagnosticsInfo.Companion;

        SerializationStrategy serializer = companion.serializer();
        String encoded = json.encodeToString(serializer, info);

        logMessage(encoded, AgentMessageType.TESTS_RESULTS);
    }
}
