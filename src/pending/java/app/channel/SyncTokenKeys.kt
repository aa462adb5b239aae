package app.channel

import app.groupchannel.ChannelListOrder

/** Preference keys of the channel sync's page token, one per list order. */
internal object SyncTokenKeys {
    fun syncTokenKey(order: ChannelListOrder): String = when (order) {
        ChannelListOrder.LATEST_LAST_MESSAGE -> "KEY_CHANNEL_SYNC_TOKEN_BY_LASTMESSAGE"
        ChannelListOrder.CHANNEL_NAME_ALPHABETICAL -> "KEY_CHANNEL_SYNC_TOKEN_BY_ALPHABETICAL"
        else -> "KEY_CHANNEL_SYNC_TOKEN_BY_CHRONOLOGICAL"
    }
}
