package app.command

import app.command.Command

/** A command including the credentials of a user. */
internal interface LoginCommand : Command {
    /** The user id. */
    val userId: String?
    /** The auth token to be sent to the server. */
    val authToken: String?
}
