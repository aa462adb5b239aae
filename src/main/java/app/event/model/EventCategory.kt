package app.event.model

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = false
)
/**
 * The category of an event. Unknown values read as OTHER.
 */
enum class EventCategory {
    OTHER
}
