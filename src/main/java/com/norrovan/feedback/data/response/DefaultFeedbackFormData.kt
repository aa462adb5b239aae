/*
 * Holds the common data of a feedback form; feedbackFormName is read from the JSON name title, and
 * name and formFields simply return feedbackFormName and profile.
 */
package com.norrovan.feedback.data.response

import app.form.FormElement2
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Common data of a feedback form
 */
@JsonClass(generateAdapter = true)
data class DefaultFeedbackFormData (
    val id: String?,
    val displayOrder: Int,
    val feedbackFormId: String,
    @Json(name = "title") val feedbackFormName: String,
    val mandatory: Boolean?,
    val submitted: Boolean?,
    val uiVersion: Int?,
    val profile: List<FormElement2<*>>
) {
    val name: String get() = feedbackFormName
    val formFields: List<FormElement2<*>> get() = profile
}
