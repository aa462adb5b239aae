package app.command

import app.service.Service
import app.command.Command

/** A command including information about the currently authenticated user. */
internal interface Authenticated : Command {
    /** The newly created session key. */
    val sessionKey: String?

    /** The [service][Service]s which will be used by the client. */
    val services: List<Service>
}
