/*
 * Copies a group channel's fields into a ContentValues row for the channel table, storing each
 * boolean as 1 or 0.
 */
package app.chat.job

import android.content.ContentValues
import app.channel2.GroupChannel

class ChannelToValues(val values: ContentValues) : Function1<GroupChannel, Unit> {
    override fun invoke(input: GroupChannel) {
        values.put("channel_url", input.url)
        values.put("created_at", input.createdAt)
        values.put("has_last_message", if (input.lastMessage != null) 1 else 0)
        input.ensureNotFeed()
        values.put("is_frozen", if (input.isFrozen) 1 else 0)
        values.put("is_super", if (input.isSuper) 1 else 0)
        values.put("is_broadcast", if (input.isBroadcast) 1 else 0)
        values.put("is_exclusive", if (input.isExclusive) 1 else 0)
        values.put("is_public", if (input.isPublic) 1 else 0)
        values.put("custom_type", input.customType)
        values.put("member_count", input.memberCount)
        values.put("member_state", input.myMemberState.value)
        values.put("channel_name", input.name)
        // A channel with no last message uses its creation time; for example, createdAt 1000 with
        // no message stores 1000.
        values.put("last_message_ts", input.lastMessage?.createdAt ?: input.createdAt)
        // The synced range comes from voiceSession; when voiceSession is null it is stored as 0, 0
        // and not done.
        values.put("synced_range_oldest", input.voiceSession?.startTs ?: 0L)
        values.put("synced_range_latest", input.voiceSession?.endTs ?: 0L)
        values.put("synced_range_prev_done", if (input.voiceSession?.prevSyncDone == true) 1 else 0)
    }
}
