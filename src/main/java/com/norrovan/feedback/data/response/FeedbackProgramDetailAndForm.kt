/*
 * Holds a program's id, type and name with an optional ProgramFeedbackForm.
 */
package com.norrovan.feedback.data.response

import app.event.model.ProgramType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedbackProgramDetailAndForm(val id: String,
        val programType: ProgramType,
        val name: String,
        val subForm: ProgramFeedbackForm?)
