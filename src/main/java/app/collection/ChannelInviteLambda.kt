/*
 * Holds a context and a list of ids as a function value. Invoking it with a listener passes both
 * to that listener's onGroupChannelsDeleted.
 */
package app.collection

import app.chat.listeners.GroupChannelListUpdateCallback

class ChannelInviteLambda(
    private val context: GroupChannelContext,
    private val userIds: List<String>
) : (GroupChannelListUpdateCallback) -> Unit {

    override fun invoke(listener: GroupChannelListUpdateCallback) {
        listener.onGroupChannelsDeleted(context, userIds)
    }
}
