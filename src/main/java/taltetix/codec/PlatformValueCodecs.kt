package taltetix.codec

import agenda.items.AgendaType
import app.ui.listeners.AgendaTypeAdapter
import app.ui.listeners.SpeakerRole
import com.squareup.sqldelight.ColumnAdapter

/**
 * Stores an agenda item's type as its value, key and label, one per line.
 */
class AgendaTypeCodec : ColumnAdapter<AgendaTypeAdapter<AgendaType>, String> {
    override fun encode(value: AgendaTypeAdapter<AgendaType>): String =
        listOf(value.value.name, value.key, value.label).joinToString("\n")

    override fun decode(databaseValue: String): AgendaTypeAdapter<AgendaType> {
        val (value, key, label) = databaseValue.split("\n", limit = 3)
        return AgendaTypeAdapter(AgendaType.valueOf(value), key, label)
    }
}

/**
 * Stores a speaker's role as its key and label, one per line.
 */
class SpeakerRoleCodec : ColumnAdapter<SpeakerRole, String> {
    override fun encode(value: SpeakerRole): String = value.key + "\n" + value.label

    override fun decode(databaseValue: String): SpeakerRole {
        val (key, label) = databaseValue.split("\n", limit = 2)
        return SpeakerRole(key, label)
    }
}
