package app.command

import statemachine.Command

/** An empty command. */
class EmptyCommand : Command
