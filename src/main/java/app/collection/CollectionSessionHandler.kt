package app.collection

import app.command.Command
import app.dispatcher.CommandHandler

/** Passes the chat engine's connection commands on to a collection. */
class CollectionSessionHandler(private val collection: BaseCollection) : CommandHandler {
    override fun onEvent(command: Command, completionHandler: () -> Unit) {
        try {
            collection.onEvent(command)
        } finally {
            completionHandler()
        }
    }
}
