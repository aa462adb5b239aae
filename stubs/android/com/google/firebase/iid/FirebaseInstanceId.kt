/*
 * Stand-in for com.google.firebase:firebase-iid's FirebaseInstanceId and InstanceIdResult. The
 * library is served, but its token comes from Google's registration servers (after FirebaseApp is
 * set up with the project's keys), which can't be reached here: this gives the app instance's push
 * registration token without them. The token is made once per process; a new one, as the messaging
 * service announces through onNewToken, is set by assigning [token].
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
