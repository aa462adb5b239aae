package utils

import app.log.Logger

/** Marks the steps of the chat engine's start in the developer log. */
object Tracer {
    fun mark(step: String) = Logger.logDevDefault("trace: $step")

    fun trace(step: String) = mark(step)
}
