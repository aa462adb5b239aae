package app.dispatcher

import app.command.Command

/** A part of the chat engine that reacts to the commands of the [EventDispatcher]. */
interface CommandHandler {
    /** Handles [command]; [completionHandler] runs once the handler is done with it. */
    fun onEvent(command: Command, completionHandler: () -> Unit)
}
