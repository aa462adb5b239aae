package app.command

import app.command.Command

/** An empty command. */
class EmptyCommand : Command
