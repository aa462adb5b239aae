/*
 * Refreshes the channel as a GroupChannel and reports through a BooleanCallback the isMuted flag
 * of refresh's result, or false together with the ServiceException when refresh throws.
 */
package app.channel2

import app.chat.listeners.BooleanCallback
import app.error.ServiceException
import app.dispatch.ResultDispatcher

internal class LoadChannelTask(
    private val channel: BaseChannel,
    private val callback: BooleanCallback?
) : () -> Unit {
    override fun invoke() {
        try {
            val mutedInfo = (channel as GroupChannel).refresh()

            // The muted info returned by refresh is reported as its muted flag.
            ResultDispatcher.dispatch(callback) {
                it.onResult(mutedInfo.isMuted, null)
            }
        } catch (e: ServiceException) {
            // On failure the boolean is always false, and only the error carries meaning.
            ResultDispatcher.dispatch(callback) {
                it.onResult(false, e)
            }
        }
    }
}
