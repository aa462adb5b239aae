/*
 * Stand-in for com.google.firebase:firebase-iid's FirebaseInstanceId and InstanceIdResult
 * (Firebase Messaging is not served here): the app instance's push registration token. The token
 * is made once per process, and replaced when the messaging service hands in a new one (see the
 * FirebaseMessagingService stand-in).
 */
package com.google.firebase.iid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseInstanceId private constructor() {

    @Volatile
    var token: String = UUID.randomUUID().toString()

    /** The current token, as a task that is already complete. */
    val instanceId: Task<InstanceIdResult>
        get() = Tasks.forResult(InstanceIdResult(token))

    companion object {
        private val instance = FirebaseInstanceId()

        @JvmStatic
        fun getInstance(): FirebaseInstanceId = instance
    }
}

class InstanceIdResult(val token: String)
