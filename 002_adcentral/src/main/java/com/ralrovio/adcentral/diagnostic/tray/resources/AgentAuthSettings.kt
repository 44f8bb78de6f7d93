/*
 * Builds the per-environment authentication Settings on java.util.prefs and, once per environment,
 * fills them from nodes written earlier. agentAuthSettings holds a global lock, finds the target
 * node through authPreferencesPath and checks a per-environment marker. If the marker is missing,
 * it copies session fields and a device id from candidate nodes, then sets the marker and flushes.
 * Every key is prefixed with the lowercased environment, e.g. "staging_uid".
 */
package com.ralrovio.adcentral.diagnostic.tray.resources

import com.russhwolf.settings.PreferencesSettings
import com.russhwolf.settings.Settings
import java.util.prefs.Preferences

private val migrationLock = Any()
/**
 * The five fields are copied as a group, each stored as "<env>_<field>".
 */
private val sessionFields = listOf("si", "uid", "woi", "sti", "reg")

/**
 * Matching ignores case. An unknown name throws IllegalStateException before any node is opened.
 */
fun authPreferencesPath(environment: String): String = when (environment.lowercase()) {
    "local" -> "com/adcentral/local"
    "integration" -> "com/adcentral/integration"
    "staging" -> "com/adcentral/staging"
    "production" -> ""
    else -> error("Unknown Agent environment: $environment")
}

/**
 * Restituisce le impostazioni di autenticazione dell'ambiente. Alla prima apertura (marker
 * isolato per ambiente) sessione e device id vengono migrati dai nodi esistenti.
 */
fun agentAuthSettings(
    environment: String,
    root: Preferences = Preferences.userRoot(),
    decrypt: (String) -> String? = ApiClientPlatform::decryptLocally,
): Settings = synchronized(migrationLock) {
    val env = environment.lowercase()
    val path = authPreferencesPath(env)
    val target = root.node(path)
    val marker = "${env}_auth-migrated-v1"
    if (!target.getBoolean(marker, false)) {
        // Candidates are checked in this order. Filtering with nodeExists first keeps
        // map(root::node) from creating empty nodes. For staging, the target itself is the first
        // candidate.
        val preferred = when (env) {
            "production" -> listOf("", "com/adcentral/integration", "com/adcentral/staging")
            "staging" -> listOf("com/adcentral/staging", "com/adcentral/integration", "")
            else -> listOf("com/adcentral/integration", "com/adcentral/staging", "")
        }.filter(root::nodeExists).map(root::node)
        // Any one field already present counts as a session, so even partial data stops the copy.
        val hasSession = sessionFields.any { target.get("${env}_$it", null) != null }
        // Una sessione già presente nel target non viene sovrascritta; altrimenti si usa il primo
        // nodo con tutti i campi di sessione valorizzati e id numerici.
        val source = if (hasSession) target else preferred.firstOrNull { candidate ->
            sessionFields.all { !candidate.get("${env}_$it", null).isNullOrBlank() } &&
                listOf("woi", "sti").all { candidate.get("${env}_$it", "").toIntOrNull() != null }
        }
        // Every value here is non-blank, because the chosen source passed the all-fields check.
        if (!hasSession && source != null) sessionFields.forEach { target.put("${env}_$it", source.get("${env}_$it", null)) }
        if (target.get("${env}_di", null).isNullOrBlank()) {
            // The source is used first, and it may be the target itself. Otherwise the first
            // candidate with a prefixed or unprefixed id is used. A prefixed value wins; an
            // unprefixed one is decrypted and dropped if the result is null or blank.
            val device = (source ?: preferred.firstOrNull {
                !it.get("${env}_di", null).isNullOrBlank() || !it.get("di", null).isNullOrBlank()
            })?.let { s ->
                s.get("${env}_di", null)?.takeIf(String::isNotBlank)
                    ?: s.get("di", null)?.let(decrypt)?.takeIf(String::isNotBlank)
            }
            if (device != null) target.put("${env}_di", device)
        }
        // The marker is set even when nothing was found, so migration runs only once.
        target.putBoolean(marker, true)
        target.flush()
    }
    PreferencesSettings(target)
}
