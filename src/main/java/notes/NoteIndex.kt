package notes

import app.event.model.AgendaSource
import com.squareup.sqldelight.ColumnAdapter
import com.squareup.sqldelight.EnumColumnAdapter

/**
 * Holds the adapter typed as ColumnAdapter so lookups map an AgendaSource to a String.
 */
class NoteIndex(agendaSourceAdapter: EnumColumnAdapter<AgendaSource>) {
    val names: ColumnAdapter<AgendaSource, String> = agendaSourceAdapter
}
