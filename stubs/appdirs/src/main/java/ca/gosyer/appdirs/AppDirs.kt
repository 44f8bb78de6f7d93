// Stand-in for ca.gosyer.appdirs.AppDirs (kotlin-multiplatform-appdirs, not served from Maven Central):
// only the member the project calls, with the usual per-OS locations.
package ca.gosyer.appdirs

import java.io.File

class AppDirs(private val appName: String, private val appAuthor: String? = null) {

    /**
     * macOS: ~/Library/Application Support/<app>; Windows: %LOCALAPPDATA%\[<author>\]<app>;
     * others: $XDG_DATA_HOME/<app>, or ~/.local/share/<app>.
     */
    fun getUserDataDir(): String {
        val os = System.getProperty("os.name").lowercase()
        val home = System.getProperty("user.home")
        val base = when {
            os.startsWith("mac") || os.startsWith("darwin") -> "$home/Library/Application Support"
            os.startsWith("windows") -> (System.getenv("LOCALAPPDATA") ?: "$home\\AppData\\Local") +
                (appAuthor?.let { "\\$it" } ?: "")
            else -> System.getenv("XDG_DATA_HOME")?.takeIf { it.isNotBlank() } ?: "$home/.local/share"
        }
        return base + File.separator + appName
    }
}
