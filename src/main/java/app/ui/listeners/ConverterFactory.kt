package app.ui.listeners

import app.adapters.PlatformStringAdapter
import taltetix.codec.EventParticipationRolePath

/** Makes the column adapter of a platform constant string of the given path. */
fun interface ConverterFactory {
    fun create(constants: EventParticipationRolePath): PlatformStringAdapter
}
