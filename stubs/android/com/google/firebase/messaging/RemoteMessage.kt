/*
 * Stand-in for com.google.firebase:firebase-messaging's RemoteMessage (not served here): a push
 * message built from the intent extras that carry it. Its data is every string extra except the
 * transport's own keys (google.*, gcm.*, from, message_type, collapse_key).
 */
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {

    val data: Map<String, String>
        get() = bundle.keySet()
            .filterNot { it.startsWith("google.") || it.startsWith("gcm.") || it in TRANSPORT_KEYS }
            .mapNotNull { key -> bundle.getString(key)?.let { key to it } }
            .toMap()

    private companion object {
        val TRANSPORT_KEYS = setOf("from", "message_type", "collapse_key")
    }
}
