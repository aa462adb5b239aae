package app.sellano

import com.squareup.moshi.JsonClass

/**
 * The type of an activity in an associated program. Unknown values read as OTHER.
 */
@JsonClass(generateAdapter = false)
enum class ParticipantCallbacks {
    OTHER
}
