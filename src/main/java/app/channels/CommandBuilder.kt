package app.channels

import app.error.ServiceException

/**
 * Sends what a command carries through the HTTP API when the socket can't, and gives back the
 * answer the socket would have given.
 */
fun interface CommandBuilder {
    @Throws(ServiceException::class)
    fun build(): ReceiveSBCommand
}
