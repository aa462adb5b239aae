package app.event.model

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = false
)
/**
 * Where a program's participations take place: at a table, a booth, an activity or online.
 */
enum class LayoutType {
    TABLE,
    BOOTH,
    ACTIVITY,
    VIRTUAL,
    OTHER
}
