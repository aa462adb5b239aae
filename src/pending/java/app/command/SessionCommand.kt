package app.command

import statemachine.Command

/** The base class for session commands. */
internal abstract class SessionCommand : Command
