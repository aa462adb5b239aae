package app.event.model

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = false
)
/**
 * A participant's sub role in a program. Unknown values read as OTHER.
 */
enum class ParticipantSubRole {
    EMPLOYEE_IN_TRANSITION,
    OTHER
}
