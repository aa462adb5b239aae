/*
 * Holds a user's read position in a channel: the reader, a timestamp, and the channel's URL and
 * type. Parser builds one from a JSON object. Equality and hashing use URL, timestamp and reader
 * but ignore channel type.
 */
package app.channel2

import app.chat.member.User
import app.chat2.CoreContext
import com.google.gson.JsonObject
import app.callbacks2.getOrNull as getValue
import java.util.Objects.hash

class ReadStatus(
    val reader: User,
    val timestamp: Long,
    val channelUrl: String,
    val channelType: String,
) {
    object Parser {
        /**
         * Returns null when "user" or "ts" is missing; a missing channel_url becomes an empty
         * string, and a missing channel_type falls back to the group type.
         */
        fun parse(context: CoreContext, obj: JsonObject): ReadStatus? {
            val user = obj.getValue<JsonObject>("user") ?: return null
            return ReadStatus(
                reader = User(context, user),
                timestamp = obj.getValue<Long>("ts") ?: return null,
                channelUrl = obj.getValue<String>("channel_url").orEmpty(),
                channelType = obj.getValue<String>("channel_type") ?: ChannelType.GROUP.value,
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other::class.java != this::class.java) return false
        other as ReadStatus
        return this.channelUrl == other.channelUrl &&
            this.timestamp == other.timestamp &&
            this.reader == other.reader
    }

    override fun hashCode(): Int {
        // Hashes the same three fields that equals compares, so equal objects hash alike.
        return hash(this.channelUrl, this.timestamp, this.reader)
    }

    override fun toString(): String {
        return "ReadStatus{" +
            "reader=${this.reader}, " +
            "timestamp=${this.timestamp}, " +
            "channelUrl='${this.channelUrl}', " +
            "channelType='${this.channelType}'" +
            "}"
    }
}
