package app.channel

import app.groupchannel.ChannelListOrder

// Preference key holding the last channel sync token for this list order.
fun ChannelListOrder.syncTokenKey(): String {
    val s: String
    // Every order except latest-last-message and alphabetical shares the chronological key, so
    // their sync tokens overwrite each other.
    when (this) {
        ChannelListOrder.LATEST_LAST_MESSAGE -> s = "KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_LASTMESSAGE"
        ChannelListOrder.CHANNEL_NAME_ALPHABETICAL -> s = "KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_ALPHABETICAL"
        else -> s = "KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_CHRONOLOGICAL"
    }
    return s
}

/** The callers' name for [syncTokenKey], the preference key of each order's sync token. */
internal object SyncTokenKeys {
    fun syncTokenKey(order: ChannelListOrder): String = order.syncTokenKey()
}
