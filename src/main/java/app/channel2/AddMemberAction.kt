/*
 * Passes its stored channel and error to the callback's onGroupChannelResult each time it is
 * invoked, unchanged.
 */
package app.channel2

import app.chat.listeners.GroupChannelCallback
import app.error.ServiceException

class AddMemberAction(
    private val channel: GroupChannel?,
    private val user: ServiceException?
) : Function1<GroupChannelCallback, Unit> {
    override fun invoke(callback: GroupChannelCallback) {
        callback.onGroupChannelResult(channel, user)
    }
}
