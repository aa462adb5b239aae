/*
 * Lists four participation copy keys, each enum constant supplying its string key through CopyKey.
 */
package app.agenda

import com.squareup.moshi.JsonClass
import staticdata.CopyKey

@JsonClass(generateAdapter = false)
enum class ParticipationKeyType(override val key: String) : CopyKey {
    SPEAKER_SESSION_TITLE("speaker.session"),
    TRACK("track"),
    TEMP_CHECKER("temp.checker"),
    PART("part")
}
