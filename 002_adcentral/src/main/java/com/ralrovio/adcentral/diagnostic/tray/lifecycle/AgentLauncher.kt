/*
 * Records the entry time, then passes the arguments to the agent's main through launchAgent; the
 * Windows startup window is built and logged only inside the showStartup callback.
 */
package com.ralrovio.adcentral.diagnostic.tray.lifecycle

import com.ralrovio.adcentral.diagnostic.tray.main as agentMain
import com.ralrovio.adcentral.diagnostic.tray.setup.WindowsStartupWindow
import com.ralrovio.adcentral.diagnostic.tray.setup.logWindowsStartup
import java.lang.management.ManagementFactory
import java.time.Instant

object AgentLauncher {
    @JvmStatic
    fun main(args: Array<String>) {
        val launchedAt = System.currentTimeMillis()

        launchAgent(
            osName = System.getProperty("os.name"),
            args = args,
            showStartup = {
                WindowsStartupWindow().also {
                    it.show()
                    val jvmUptimeAtEntry =
                        runCatching {
                            // Time from JVM start to this entry: a JVM started at 1000 ms and
                            // entered at 1450 ms logs 450. If the lookup fails, the log says
                            // "unavailable".
                            launchedAt - ManagementFactory.getRuntimeMXBean().startTime
                        }.getOrNull()
                    logWindowsStartup(
                        "Windows startup entry -> at=${Instant.ofEpochMilli(launchedAt)} " +
                            "jvmUptimeAtEntryMs=${jvmUptimeAtEntry ?: "unavailable"}",
                    )
                }
            },
            runAgent = ::agentMain,
        )
    }
}
