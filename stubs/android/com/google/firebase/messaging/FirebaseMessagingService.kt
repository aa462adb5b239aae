/*
 * Stand-in for com.google.firebase:firebase-messaging's FirebaseMessagingService (Firebase
 * Messaging is not served here). The messaging service delivers its events as intents: a push
 * message ("com.google.android.c2dm.intent.RECEIVE", the payload in the extras) reaches
 * onMessageReceived as a RemoteMessage, and a new registration token
 * ("com.google.firebase.messaging.NEW_TOKEN", extra "token") is kept as the instance's token and
 * reaches onNewToken. Messages are handled on the calling thread.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import com.google.firebase.iid.FirebaseInstanceId

abstract class FirebaseMessagingService : Service() {

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_RECEIVE -> onMessageReceived(RemoteMessage(intent.extras ?: Bundle()))
            ACTION_NEW_TOKEN -> intent.getStringExtra("token")?.let {
                FirebaseInstanceId.getInstance().token = it
                onNewToken(it)
            }
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    companion object {
        const val ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE"
        const val ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN"
    }
}
