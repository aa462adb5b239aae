package com.norrovan.feedback.data.request

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/** Enum specifying the type of feedback */
@JsonClass(generateAdapter = false)
@Keep
enum class GroupType {
    /**
     * Moshi's default enum handling is used, so the JSON value is the constant's name, and
     * renaming a constant changes the wire format.
     */
    PROGRAM_SURVEY,
    MEETING_SURVEY_ATTENDED,
    MEETING_SURVEY_NOT_ATTENDED,
    CALVELOR_SURVEY
}
