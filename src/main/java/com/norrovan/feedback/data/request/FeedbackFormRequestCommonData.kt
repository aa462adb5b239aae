/*
 * Carries an optional id and uiVersion, a required feedbackFormId and a required profile node
 * list.
 */
package com.norrovan.feedback.data.request

import com.norrovan.formbuilder.DynamicFormRequestNode
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedbackFormRequestCommonData(
    val id: String?,
    val uiVersion: Int?,
    val feedbackFormId: String,
    val profile: List<DynamicFormRequestNode>
)
