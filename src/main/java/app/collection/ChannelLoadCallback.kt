/*
 * Delivers a group channel list load result to a GroupChannelListCallback. A non-null error in the
 * shared reference is reported alone. Only when it is null are the channels passed. The reference
 * is read at invoke time, so it reflects whatever was stored before dispatch.
 */
package app.collection

import app.channel2.GroupChannel
import app.error.ServiceException
import kotlin.jvm.internal.Ref.ObjectRef
import app.chat.listeners.GroupChannelListCallback

internal class ChannelLoadCallback(private val error: ObjectRef<ServiceException?>,
                                  private val channels: ArrayList<GroupChannel>,
                                  private val collection: GroupChannelCollection2
) : (GroupChannelListCallback) -> Unit {

    override fun invoke(it: GroupChannelListCallback) {
        error.element?.let { e: ServiceException ->
            it.onGroupChannelList(null, e)
        } ?: channels.let { channels: List<GroupChannel> ->
            it.onGroupChannelList(channels, null)
        }
    }
}
