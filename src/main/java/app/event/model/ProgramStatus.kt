package app.event.model

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = false
)
/**
 * The state of a program as the dashboard shows it. Unknown values read as OTHER.
 */
enum class ProgramStatus {
    NOT_STARTED,
    ON_GOING,
    COMPLETED,
    OTHER
}
