package channel.ui

import com.sendbird.uikit.widgets.StatusFrameView
import fr.c_2
import ir.q0_2
import lr.l0_2
import mq.h0_2
import app.channel2.k1_2
import message.e_2

/**
 * Sets the empty-list text and forwards channel error events to the supplied callback.
 */
class MessageListStatusHandler(
    private val emptyMessage: String,
    private val onChannelFragmentErrorCallback : () -> Unit): h0_2() {

    /**
     * The empty text must be set before the base call, so the status frame already carries it when
     * the base class updates the view.
     */
    override fun G2(statusComponent: q0_2, viewModel: l0_2, channel: k1_2?) {
        val statusFrame = statusComponent.b
        // The text is set only when the status component is a StatusFrameView; other frames keep
        // their default empty text.
        if (statusFrame is StatusFrameView) {
            statusFrame.setEmptyText(emptyMessage)
        }
        super.G2(statusComponent, viewModel, channel)
    }

    override fun Q1(message: e_2): MutableList<c_2> =
        super.Q1(message).apply {
            removeIf { false }
        }

    /**
     * Every call runs the supplied callback, so the owning screen decides how to react to the
     * error.
     */
    override fun v1() = onChannelFragmentErrorCallback.invoke()

}
