/*
 * Property delegate over multiplatform Settings that keeps one string encrypted at rest. Reads
 * decrypt on every access and writes encrypt on every assignment, with no caching in between.
 */
package com.ralrovio.adcentral.diagnostic.tray.resources

import com.russhwolf.settings.Settings
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A String? stored under key, encrypted with ApiClientPlatform.encryptLocally. Assigning null
 * removes the key; a value that no longer decrypts reads as null.
 */
fun Settings.nullableEncryptedString(key: String): ReadWriteProperty<Any?, String?> =
    object : ReadWriteProperty<Any?, String?> {
        // An absent key yields null without calling decryptLocally.
        override fun getValue(thisRef: Any?, property: KProperty<*>): String? =
            getStringOrNull(key)?.let(ApiClientPlatform::decryptLocally)

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
            if (value == null) remove(key) else putString(key, ApiClientPlatform.encryptLocally(value))
        }
    }
