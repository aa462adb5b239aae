/*
 * Carries a required topic, selected questions and agenda status through JSON.
 */
package com.norrovan.meeting.classes

import com.squareup.moshi.JsonClass
import agenda.AgendaStatus

@JsonClass(generateAdapter = true)
data class CalvelorDataResponse(
    val calvelorTopic: String,
    val selectedQuestions: List<String>,
    val status: AgendaStatus
)
