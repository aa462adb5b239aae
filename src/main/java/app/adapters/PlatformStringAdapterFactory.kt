/*
 * Builds a PlatformStringAdapter for each role path, sharing the one TextResolver passed to the
 * factory.
 */
package app.adapters

import app.ui.listeners.ConverterFactory
import taltetix.codec.EventParticipationRolePath
import staticdata.TextResolver

class PlatformStringAdapterFactory(
    private val platformConstantProvider: TextResolver
) : ConverterFactory {

    override fun create(constants: EventParticipationRolePath): PlatformStringAdapter {
        return PlatformStringAdapter(constants, platformConstantProvider)
    }
}
