package app.event.model

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = false
)
/**
 * The status of one kind of program; its name is its label. Unknown values read as OTHER.
 */
enum class MeetupStatus : Labeled {
    NOT_STARTED,
    ON_GOING,
    COMPLETED,
    OTHER;

    override val label: String
        get() = name
}
