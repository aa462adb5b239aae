package app.event.model

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = false
)
/**
 * The kind of entity a bookmark, note or request is attached to; sent to the API by name, and
 * parcelled by name too. Unknown values read as OTHER.
 */
enum class AgendaSource {
    EVENT_AGENDA,
    EVENT_PARTICIPANT,
    SPEAKER,
    CONTACT,
    PROGRAM,
    PROGRAM_AGENDA,
    PROGRAM_PARTICIPANT,
    PROGRAM_ORGANIZATION,
    REGISTRATION,
    OTHER
}
