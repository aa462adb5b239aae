package app.chat.listeners

import app.channel2.GroupChannel
import app.error.ServiceException

/**
 * Interface for a list of GroupChannel objects.
 *
 */
interface GroupChannelListCallback {
    /**
     * Called when a list of group channels has been loaded.
     *
     * @param list A list of GroupChannel objects.
     * @param e Exception
     */
    fun onGroupChannelList(list: List<GroupChannel?>?, e: ServiceException?)
}
