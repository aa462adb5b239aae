package app.channel2

import app.callbacks2.JsonHelper
import app.chat.listeners.GroupChannelCallback
import app.error.ServiceException
import app.json.JsonObject
import app.response.dispatch

class GroupChannel {



    internal class MemberAddLambda(
            private val channel: GroupChannel,
            private val error: ServiceException) : Function1<GroupChannelCallback, Unit> {
        override fun invoke(callback: GroupChannelCallback) {
            callback.onGroupChannelResult(channel, error)
        }
    }

    /**
     * Ignores its map argument and rebuilds "members" from the channel's current members,
     * replacing any value already in json.
     */
    internal class MembersMapper(
            private val json: JsonObject,
            private val channel: GroupChannel) : Function1<Map<*, *>, Unit> {
        override fun invoke(m: Map<*, *>) {
            val members = channel.members.values.mapTo(ArrayList()) { it.toJson() }
            val membersArray = JsonHelper.toJsonArray(members)
            json.add("members", membersArray)
        }
    }

    /**
     * Adapts a two-argument result into a task dispatched to the callback.
     */
    internal class ChannelMapLambda(
            private val callback: GroupChannelCallback) : Function2<GroupChannel, ServiceException?, Unit> {
        override fun invoke(channel: GroupChannel, error: ServiceException?) {
            val task = GroupChannelResultTask(channel, error)
            dispatch(callback, task)
        }
    }
}
