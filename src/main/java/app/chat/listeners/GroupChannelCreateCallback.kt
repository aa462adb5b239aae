package app.chat.listeners

import app.channel2.GroupChannel
import app.error.ServiceException

/**
 * Called once with either a new group channel or an exception; both are nullable.
 */
interface GroupChannelCreateCallback {
    /**
     * Called when the new GroupChannel has been returned.
     * @param groupChannel A new GroupChannel.
     * @param e An exception.
     */
    fun onGroupChannelCreated(groupChannel: GroupChannel?, e: ServiceException?)
}
