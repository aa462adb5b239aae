/*
 * Turns Firebase push messages into Android notifications. Chat messages go through
 * chatNotification, which parses a chat JSON payload plus a plain message field. Every other type
 * goes through gptMessageNotification, which parses a JSON object from the data's "body" entry.
 * Both paths then call createContentIntent to pack details and the type name for MainActivity, and
 * createNotification to build the notification on a channel chosen by the path.
 */
package app.notify

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.builder.NotificationTypeBuilder
import androidx.core.app.NotificationCompat
import beyondordinary.events.mobile.possible.R
import com.norrovan.feature.main.MainActivity
import com.norrovan.navigation.NotificationType
import com.norrovan.notifications.builder.data.ChatData
import javax.inject.Provider
import java.io.Serializable
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.google.firebase.messaging.RemoteMessage

class NotificationBuilder(
    private val buildersMap: Map<NotificationType, @JvmSuppressWildcards Provider<NotificationTypeBuilder>>,
    val context: Context,
    moshi: Moshi
) {
    /**
     * Moshi reads any JSON object here, returning numbers as Double and nested objects as maps.
     */
    private val mapAdapter = moshi.adapter<Map<Any, Any>>(
        Types.newParameterizedType(
            Map::class.java,
            Any::class.java,
            Any::class.java
        )
    )
    private val chatDataAdapter = moshi.adapter(ChatData::class.java)

    fun buildNotification(
        message: RemoteMessage,
        type: NotificationType,
        largeIconProvider: NotificationTypeBuilder
    ): Notification? {
        return when (type) {
            NotificationType.CHAT -> chatNotification(message.data, largeIconProvider)
            else -> gptMessageNotification(
                message.data,
                type,
                largeIconProvider
            )
        }
    }

    /**
     * Any exception thrown by a provider becomes null; if the direct lookup misses, an entry scan
     * by equality is tried before returning null.
     */
    fun getBuilder(type: NotificationType): NotificationTypeBuilder? {
        buildersMap[type]?.let {
            return try {
                it.get()
            } catch (e: Exception) {
                null
            }
        }
        val builder = buildersMap.entries.firstOrNull { (key, _) ->
            key == type
        }
        return builder?.let {
            try {
                it.value.get()
            } catch (e: Exception) {
                null
            }
        }
    }

    fun createContentIntent(type: NotificationType, map: Map<Any, Any>): PendingIntent =
        Intent(context, MainActivity::class.java).run {
            // MainActivity receives the detail map under "meta" and the enum name under "type".
            putExtra("meta", map as Serializable)
            putExtra("type", type.name)

            // A time-based request code gives notifications built in different milliseconds
            // distinct PendingIntents, so FLAG_UPDATE_CURRENT does not overwrite an earlier one's
            // extras.
            PendingIntent.getActivity(
                context,
                System.currentTimeMillis().toInt(),
                this,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

    private fun gptMessageNotification(
        map: Map<String, String>,
        type: NotificationType,
        largeIconProvider: NotificationTypeBuilder
    ): Notification? {
        // A missing "body" entry or a JSON null body yields no notification; the parsed map also
        // becomes the intent's detail map.
        return (mapAdapter.fromJson(map["body"] ?: return null) ?: return null).run {
            // Missing values become "" and other values are stringified, so
            // {"title":"Hi","body":3} gives "Hi" and "3.0".
            val title = get("title")?.toString() ?: ""
            val body = get("body").run {
                this?.toString() ?: ""
            }
            val channelId = context.getString(R.string.default_notification_channel_id)

            createNotification(channelId, createContentIntent(type, this), title, body, largeIconProvider)
        }
    }

    private fun chatNotification(
        map: Map<String, String>,
        largeIconProvider: NotificationTypeBuilder
    ): Notification? {
        var title = ""

        // A missing, empty or unparsable chat entry yields no notification; parse errors are
        // printed, not rethrown.
        val chatData = map["sendbird"]?.let {
            try {
                if (it.isNotEmpty()) chatDataAdapter.fromJson(it)
                else null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } ?: return null

        // The message text and channel URL are required, while the push title falls back to an
        // empty string.
        val body = map["message"] ?: return null
        chatData.pushTitle?.let {
            title = it
        }
        val channelUrl = chatData.channel?.channelUrl ?: return null

        val map = mapOf<Any, Any>(
            "title" to title,
            "body" to body,
            "channelUrl" to channelUrl
        )
        val channelId = context.getString(R.string.chat_notification_channel_id)

        return createNotification(
            channelId,
            createContentIntent(NotificationType.CHAT, map),
            title,
            body,
            largeIconProvider
        )
    }

    /**
     * The notification dismisses itself when tapped, and the large icon is set only when the
     * provider returns one.
     */
    fun createNotification(
        channelId: String,
        intent: PendingIntent,
        title: String,
        body: String,
        largeIconProvider: NotificationTypeBuilder
    ): Notification = NotificationCompat.Builder(context, channelId).run {
        // small icon
        setSmallIcon(R.drawable.ic_statusbar)

        // content intent
        setContentIntent(intent)

        // title and text
        setContentTitle(title)
        setContentText(body)

        // auto cancel
        setAutoCancel(true)
        // default priority
        setPriority(NotificationCompat.PRIORITY_DEFAULT)

        // large icon
        if (largeIconProvider.largeIcon() != null) {
            setLargeIcon(largeIconProvider.largeIcon())
        }

        build()
    }
}
