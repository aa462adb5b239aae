package app.feedback2

import com.squareup.moshi.JsonClass

/**
 * The kind of a feedback form: the event's general form, or a survey about a program or one of its
 * sessions. The JSON value is the constant's name.
 */
@JsonClass(generateAdapter = false)
enum class FeedbackFormType {
    GENERAL_EVENT_FORM,
    PROGRAM_SURVEY,
    MEETING_SURVEY_ATTENDED,
    MEETING_SURVEY_NOT_ATTENDED,
    CALVELOR_SURVEY
}
