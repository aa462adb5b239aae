/*
 * Enumerates feedback kinds, each exposing a fixed string key through the CopyKey interface it
 * implements.
 */
package app.feedback3

import com.squareup.moshi.JsonClass
import staticdata.CopyKey

@JsonClass(generateAdapter = false)
enum class FeedbackType(override val key: String) : CopyKey {
    FEEDBACK("feedback"),
    FEEDBACK_EXIT("feedback.exit"),
    TOPIC("topic"),
    MEETING_DID_NOT_HAPPEND("feedback.meeting.did.not.happen")
}
