package app.command

import app.command.Command

/** The base class for session commands. */
internal abstract class SessionCommand : Command
