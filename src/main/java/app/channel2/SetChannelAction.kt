/*
 * Wraps one stored ServiceException as a one-argument function that passes it to a DoneCallback's
 * onDone when invoked.
 */
package app.channel2

import app.chat.listeners.DoneCallback
import app.error.ServiceException
import kotlin.jvm.internal.Lambda

class SetChannelAction(val channel: ServiceException) : Lambda<Unit>(1), (DoneCallback) -> Unit {
    override fun invoke(observer: DoneCallback) {
        observer.onDone(this.channel)
    }
}
