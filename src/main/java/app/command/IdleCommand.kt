package app.command

/** A command indicating that the idle state was entered. */
internal object IdleCommand : SessionCommand()
