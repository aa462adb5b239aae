/*
 * Function object that, given a channel listener, calls its onReconnected callback.
 */
package app.collection

import app.chat.listeners.GenericChannelListener

object DisposeAction : (GenericChannelListener<*, *, *>) -> Unit {
    override fun invoke(listener: GenericChannelListener<*, *, *>) {
        listener.onReconnected()
    }


}
