package com.ralrovio.adcentral.diagnostic.tray.resources

/**
 * Stato condiviso di sessione e metadati del dispositivo usato per gli header di autenticazione.
 */
object AuthHeaders {
    /**
     * Each field is individually visible across threads, but they are set separately, so readers
     * may see a mixed state.
     */
    @Volatile var sessionId: String? = null
    @Volatile var idToken: String? = null
    @Volatile var deviceId: String? = null
    @Volatile var stationId: Int? = null
    @Volatile var version: String? = null
    @Volatile var platform: String? = null

    // Azzera solo i dati di sessione; i metadati del dispositivo restano.
    fun clear() { sessionId = null; idToken = null }
}
