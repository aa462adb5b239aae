package app.command

/**
 * An event that goes through the chat engine's event dispatcher: a received socket command or a
 * change of the connection.
 */
interface Command
