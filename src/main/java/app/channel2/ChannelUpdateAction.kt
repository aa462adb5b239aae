/*
 * On invoke, hands its channel and error to onGroupChannelCreated; GroupChannelLoadHandler
 * dispatches one for both successful and failed responses.
 */
package app.channel2

import app.chat.listeners.GroupChannelCreateCallback
import app.error.ServiceException

class ChannelUpdateAction(
    private val channel: GroupChannel?,
    isCreated: Boolean,
    private val user: ServiceException?
) : Function1<GroupChannelCreateCallback, Unit> {

    override fun invoke(callback: GroupChannelCreateCallback) {
        return callback.onGroupChannelCreated(channel, user)
    }
}
