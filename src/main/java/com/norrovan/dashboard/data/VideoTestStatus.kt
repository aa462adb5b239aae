/*
 * Lists video test outcomes; each constant's JSON name equals its displayable text, so the label
 * that is parsed and the label that is shown always match.
 */
package com.norrovan.dashboard.data

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
@Keep
enum class VideoTestStatus(val displayable: String) {
    @Json(name = "Action Required")
    ACTION_REQUIRED("Action Required"),
    @Json(name = "Passed")
    PASSED("Passed"),
    @Json(name = "Failed")
    FAILED("Failed"),
    @Json(name = "Not Yet Time")
    NOT_YET_TIME("Not Yet Time");
}
