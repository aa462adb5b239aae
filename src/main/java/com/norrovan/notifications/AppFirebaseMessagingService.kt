/*
 * Handles Firebase push callbacks: a token refresh starts a background token sync, and an incoming
 * message is turned into a system notification. Each message is dropped unless the session is
 * logged in. Otherwise the default channel is registered, plus the chat channel when the payload
 * has a "sendbird" key, on API 26 and later. A NotificationType is then resolved from the payload,
 * and the NotificationBuilder supplies channel info and the built notification, which is posted
 * under that info's id. All three lateinit fields must be set before either callback runs, or
 * Kotlin throws UninitializedPropertyAccessException.
 */
package com.norrovan.notifications

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.notify.MessagingServiceBase
import app.notify.NotificationBuilder
import app.notify.TokenSyncCoroutine
import app.session2.SessionManager
import beyondordinary.events.mobile.possible.R
import com.google.firebase.messaging.RemoteMessage
import com.norrovan.navigation.NotificationType
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class AppFirebaseMessagingService : MessagingServiceBase() {

    @Inject
    lateinit var processor: NotificationBuilder

    @Inject
    lateinit var appDataStore: SessionManager

    @Inject
    lateinit var tokenObserver: DeviceTokenObserver

    override fun onNewToken(token: String) {
        // The new token string is not passed on; TokenSyncCoroutine receives only the observer.
        // GlobalScope keeps the sync running independently of this service's lifetime.
        GlobalScope.launch(Dispatchers.IO, block = TokenSyncCoroutine(tokenObserver))
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // A logged-out session gets nothing at all: no channels are created and nothing is
        // displayed.
        if (!appDataStore.isLoggedIn()) return

        // Notification channels exist only from API 26 (O). Creating a channel again with an
        // existing id does not duplicate it, so repeating this on every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            with(getSystemService(NOTIFICATION_SERVICE) as NotificationManager) {
                getString(R.string.default_notification_channel_name)
                    .also { name ->
                        getString(R.string.defailt_notification_channel_description)
                            .also { description ->
                                NotificationChannel(
                                    getString(R.string.default_notification_channel_id),
                                    name,
                                    NotificationManager.IMPORTANCE_DEFAULT
                                ).apply {
                                    this.description = description
                                    createNotificationChannel(this)
                                }
                            }
                    }
            }

        }

        // The chat channel is registered only once a message carrying a "sendbird" key arrives.
        // Messages without that key never create it.
        if (message.data["sendbird"] != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                with(getSystemService(NOTIFICATION_SERVICE) as NotificationManager) {
                    getString(R.string.chat_notification_channel_name)
                        .also { name ->
                            getString(R.string.chat_notification_channel_description)
                                .also { description ->
                                    NotificationChannel(
                                        getString(R.string.chat_notification_channel_id),
                                        name,
                                        NotificationManager.IMPORTANCE_DEFAULT
                                    ).apply {
                                        this.description = description
                                        createNotificationChannel(this)
                                    }
                                }
                        }
                }

            }
        }

        val notificationProcessor = processor
        // Without POST_NOTIFICATIONS the message is only logged and then discarded. It is not
        // queued for later.
        if (ContextCompat.checkSelfPermission(
                notificationProcessor.context,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Timber.tag("NotificationProcessor").d("permission is not granted")
        } else {
            val typeName = message.data["type"]
            try {
                // Sendbird messages without an explicit type are chat notifications
                val type = when {
                    // An explicit "type" takes precedence over the sendbird fallback. An unknown
                    // name makes valueOf throw IllegalArgumentException, which the catch below
                    // handles, so a payload with type "FOO" shows nothing.
                    typeName != null -> NotificationType.valueOf(typeName)
                    message.data["sendbird"] != null -> NotificationType.CHAT
                    else -> null
                }
                if (type != null) {
                    // Types for which the builder returns no channel info, or no notification, are
                    // skipped without any log.
                    val channelInfo = notificationProcessor.getBuilder(type)
                    if (channelInfo != null) {
                        val notification = notificationProcessor.buildNotification(message, type, channelInfo)
                        if (notification != null) {
                            // Posting with a notificationId that is already showing replaces that
                            // notification instead of adding a second one.
                            NotificationManagerCompat.from(notificationProcessor.context)
                                .notify(channelInfo.notificationId, notification)
                        }
                    }
                }
            } catch (e: IllegalArgumentException) {
                // This also catches any IllegalArgumentException thrown inside getBuilder or
                // buildNotification, and drops that message.
                e.printStackTrace()
            }
        }
    }
}
