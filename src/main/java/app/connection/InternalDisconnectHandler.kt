/*
 * Runs a nullable disconnect completion as a function for runOnHandler.
 */
package app.connection

import app.chat.listeners.SimpleCallback

class InternalDisconnectHandler(val handler: SimpleCallback?) : () -> Unit {
    override fun invoke() {
        handler?.onCompleted()
    }
}
