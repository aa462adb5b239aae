package app.channel2

import app.chat.listeners.BooleanCallback
import app.error.ServiceException
import app.dispatch.ResultDispatcher

/**
 * Runs a channel refresh and reports the outcome to the callback; only a ServiceException is
 * turned into onError, others propagate.
 */
internal class LoadChannelTask(
    private val channel: BaseChannel,
    private val callback: BooleanCallback?
) : () -> Unit {
    override fun invoke() {
        try {
            val mutedInfo = channel.refresh()

            // The muted info returned by refresh is passed through to onConnected unchanged.
            ResultDispatcher.dispatch(callback) {
                it.onConnected(mutedInfo)
            }
        } catch (e: ServiceException) {
            ResultDispatcher.dispatch(callback) {
                it.onError(e)
            }
        }
    }
}
