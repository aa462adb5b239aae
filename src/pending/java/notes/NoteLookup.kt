package notes

import app.event.model.AgendaSource
import tr.a_2
import tr.b_2

/**
 * Exposes the given adapter under its a_2 type so callers see only a mapping from AgendaSource to
 * String.
 */
class NoteLookup(agendaSourceAdapter: b_2) {
    val names: a_2<AgendaSource, String> = agendaSourceAdapter
}
