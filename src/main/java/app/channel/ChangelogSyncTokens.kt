/*
 * Supplies a changelog sync source with a stored resume token and a fallback start timestamp, both
 * chosen by the channel list order fixed at construction. getToken and clearToken map that order
 * to one of three preference keys, then read or blank the token stored there. getDefaultTimestamp
 * derives a start time from the channel the ChannelSyncManager's data source returns for this
 * order, or else from the connection's session expiry.
 */
package app.channel

import app.log.LogCategory
import app.log.Logger
import app.preferences.PreferenceStore
import app.groupchannel.ChannelListOrder
import chat.sync.ChangelogSyncSource

internal class ChangelogSyncTokens(
    private val syncContext: ChannelSyncManager,
    private val order: ChannelListOrder
) : ChangelogSyncSource {
    override fun getToken(): String? {
        // Orders other than the two named here share the chronological key.
        val tokenKey = when (order) {
            ChannelListOrder.LATEST_LAST_MESSAGE -> "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_LASTMESSAGE"
            ChannelListOrder.CHANNEL_NAME_ALPHABETICAL -> "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_ALPHABETICAL"
            else -> "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_CHRONOLOGICAL"
        }
        // A key that was never written returns null before anything is logged.
        val lastChangelogToken = PreferenceStore.getString(tokenKey) ?: return null

        Logger.logDebugTagged(
            LogCategory.CHANNEL_SYNC,
            "lastToken order: $order, $lastChangelogToken, syncCompleted: ${syncContext.isSyncCompleted()}"
        )
        return lastChangelogToken
    }

    override fun getDefaultTimestamp(): Long? {
        // With no channel for this order, the session expiry is returned as is, even
        // Long.MAX_VALUE, unlike the else branch below.
        val lastChannelConfig = syncContext.channelDataSource.getChannelByOrder(order) ?: run {
            Logger.logDebugTagged(
                LogCategory.CHANNEL_SYNC,
                "__ changeLogs default timestamp(changelogBaseTs)=${syncContext.connection.sessionExpiry}"
            )
            return syncContext.connection.sessionExpiry
        }

        val ts = when (order) {
            // A channel with no last message falls back to its own creation time.
            ChannelListOrder.LATEST_LAST_MESSAGE -> lastChannelConfig.lastMessage?.createdAt
                ?: lastChannelConfig.createdAt
            ChannelListOrder.CHRONOLOGICAL -> lastChannelConfig.createdAt
            else -> when (val unixtime = syncContext.connection.sessionExpiry) {
                Long.MAX_VALUE -> System.currentTimeMillis()
                else -> unixtime
            }
        }

        Logger.logDebugTagged(
            LogCategory.CHANNEL_SYNC,
            "__ changeLogs default timestamp=$ts"
        )
        return ts
    }

    override fun clearToken() {
        // This mapping must match getToken's, or clearing would blank a different key from the one
        // being read.
        val tokenKey = when (order) {
            ChannelListOrder.LATEST_LAST_MESSAGE -> "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_LASTMESSAGE"
            ChannelListOrder.CHANNEL_NAME_ALPHABETICAL -> "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_ALPHABETICAL"
            else -> "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_CHRONOLOGICAL"
        }
        Logger.logDebugTagged(LogCategory.CHANNEL_SYNC, "isChannelSyncCompleted: ${syncContext.isSyncCompleted()}")
        // Stores an empty string rather than removing the key, so getToken returns "" instead
        // of null after this call.
        PreferenceStore.putString(tokenKey, "")
    }
}
