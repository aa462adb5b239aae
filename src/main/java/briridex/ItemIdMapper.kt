package briridex

import app.agenda2.AcceptRejectProgramAgenda

/**
 * The date facet uses the start day as identity, so items starting on the same day collapse into one
 * option.
 */
object ItemIdMapper : (AcceptRejectProgramAgenda) -> Any {
    override fun invoke(it: AcceptRejectProgramAgenda): Any =
        it.timeBound.dayStartEpochMillis
}
