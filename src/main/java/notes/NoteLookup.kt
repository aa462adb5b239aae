package notes

import app.event.model.AgendaSource
import com.squareup.sqldelight.ColumnAdapter
import com.squareup.sqldelight.EnumColumnAdapter

/**
 * Exposes the given adapter under its ColumnAdapter type so callers see only a mapping from AgendaSource to
 * String.
 */
class NoteLookup(agendaSourceAdapter: EnumColumnAdapter<AgendaSource>) {
    val names: ColumnAdapter<AgendaSource, String> = agendaSourceAdapter
}
