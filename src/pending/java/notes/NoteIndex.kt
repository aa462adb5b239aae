package notes

import app.event.model.AgendaSource
import tr.a_2
import tr.b_2

/**
 * Holds the adapter typed as a_2 so lookups map an AgendaSource to a String.
 */
class NoteIndex(agendaSourceAdapter: b_2) {
    val names: a_2<AgendaSource, String> = agendaSourceAdapter
}
