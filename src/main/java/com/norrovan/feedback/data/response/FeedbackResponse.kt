/*
 * Holds a participant's forms; totalCount is computed once at construction by summing every
 * itemCount, giving 0 for no forms.
 */
package com.norrovan.feedback.data.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedbackResponse(val eventParticipantId: String,
        val forms: List<FeedbackResponseType>) {
    val totalCount: Int = forms.fold(0) { acc, i -> acc.plus(i.itemCount) }
}
