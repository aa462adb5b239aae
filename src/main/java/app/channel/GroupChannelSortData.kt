/*
 * Holds a channel's creation time, last message, name and url as a value type whose equality, hash
 * and text all cover these four fields.
 */
package app.channel

import message.BaseMessage

class GroupChannelSortData(
    @JvmField val createdAt: Long,
    @JvmField val lastMessage: BaseMessage?,
    @JvmField val name: String,
    @JvmField val url: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is GroupChannelSortData) {
            return false
        }

        val this_data = this
        val sort_data = other

        if (this_data.createdAt != sort_data.createdAt
            || this_data.lastMessage != sort_data.lastMessage
            || this_data.name != sort_data.name
            || this_data.url != sort_data.url) {
            return false
        } else {
            return true
        }
    }

    override fun hashCode(): Int {
        // Folds the fields with multiplier 31 in the order createdAt, lastMessage, name, url, a
        // null lastMessage adding 0, so equal objects hash equally.
        return this.url.hashCode() + (this.name.hashCode() + ((if (this.lastMessage == null) 0 else this.lastMessage.hashCode()) + this.createdAt.hashCode() * 31) * 31) * 31
    }

    override fun toString(): String {
        // Shows the last message through toDebugString, or null when absent, and wraps name and
        // url in single quotes.
        return StringBuilder("GroupChannelSortData(createdAt=").append(this.createdAt).append(", lastMessage=").append(if (this.lastMessage != null) this.lastMessage.toDebugString() else null).append(", name='").append(this.name).append("', url='").append(this.url).append("')").toString()
    }
}
