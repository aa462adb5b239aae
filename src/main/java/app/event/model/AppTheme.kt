package app.event.model

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = false
)
/**
 * The colour theme an event's registration names; each has its own theme provider. Unknown
 * values read as OTHER.
 */
enum class AppTheme {
    BLUE,
    GREEN,
    BLACK,
    OTHER
}
