/*
 * Channel fragment that sets its own empty-list text on the status frame before the default
 * binding runs, and hands channel errors to the supplied callback.
 */
package channel.ui

import com.sendbird.uikit.widgets.StatusFrameView
import com.sendbird.uikit.fragments.ChannelFragment
import com.sendbird.uikit.model.DialogListItem
import app.channel2.GroupChannel
import message.BaseMessage

class MessageListStatusHandler(
    private val emptyMessage: String,
    private val onChannelFragmentErrorCallback : () -> Unit): ChannelFragment() {

    override fun onBindStatusFrame(statusComponent: StatusFrameView, channel: GroupChannel?) {
        val statusFrame = statusComponent
        if (statusFrame is StatusFrameView) {
            statusFrame.setEmptyText(emptyMessage)
        }
        super.onBindStatusFrame(statusComponent, channel)
    }

    override fun makeMessageContextMenu(message: BaseMessage): MutableList<DialogListItem> =
        super.makeMessageContextMenu(message).apply {
            removeIf { false }
        }

    /**
     * Replaces the base error handling with the callback. The superclass implementation is not
     * called.
     */
    override fun onChannelError() = onChannelFragmentErrorCallback.invoke()

}
