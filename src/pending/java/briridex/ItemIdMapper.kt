package briridex

import app.agenda2.AcceptRejectProgramAgenda

/**
 * The date facet uses the start time as identity, so two items starting together collapse into one
 * option.
 */
object ItemIdMapper : (AcceptRejectProgramAgenda) -> Any {
    override fun invoke(it: AcceptRejectProgramAgenda): Any =
        it.timeBound.startTime
}
