package app.event.model

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = false
)
/**
 * The state of an event as the dashboard shows it. Unknown values read as OTHER.
 */
enum class EventStatus {
    UPCOMING,
    ON_GOING,
    COMPLETED,
    OTHER
}
