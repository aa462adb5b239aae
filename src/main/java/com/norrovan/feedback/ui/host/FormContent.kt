/*
 * Defines six form variants under a sealed interface, so a when over FormContent has to handle
 * each of them. Every variant carries its list of FormElement2 fields, and the remaining
 * properties hold display text and optional source data.
 */
package com.norrovan.feedback.ui.host

import agenda.SubTypeData
import app.form.FormElement2
import feedback.FeedbackIndividualMeetingFormData
import feedback.FeedbackOrganizationMeetingFormData
import feedback.MeetingTopicSchedule
import app.ui.listeners.AgendaTypeAdapter

sealed interface FormContent {
    /**
     * This is the only member all variants share, so callers can render the fields without knowing
     * which variant they hold.
     */
    val formFields: List<FormElement2<*>>

    class EventForm(
        val eventName: String,
        override val formFields: List<FormElement2<*>>,
    ) : FormContent

    class ProgramForm(
        val programName: String,
        override val formFields: List<FormElement2<*>>,
    ) : FormContent

    /**
     * noShow goes with markedAsNoShowText; this class and both *TypeForm variants carry the pair.
     */
    class SessionForm(
        override val formFields: List<FormElement2<*>>,
        val name: String,
        val location: String,
        val dateLabel: String?,
        val timeFromToDisplayable: String,
        val noShow: Boolean,
        val markedAsNoShowText: String,
    ) : FormContent

    /**
     * Unlike in SessionForm, the source data, time text and speakers are all nullable here.
     */
    class ProgramTypeForm(
        val programType: FeedbackOrganizationMeetingFormData?,
        override val formFields: List<FormElement2<*>>,
        val noShow: Boolean,
        val markedAsNoShowText: String,
        val timeFromToDisplayable: String?,
        val speakers: AgendaTypeAdapter<SubTypeData>?,
    ) : FormContent

    class SessionTypeForm(
        val sessionType: FeedbackIndividualMeetingFormData?,
        override val formFields: List<FormElement2<*>>,
        val noShow: Boolean,
        val markedAsNoShowText: String,
        val timeFromToDisplayable: String?,
        val speakers: AgendaTypeAdapter<SubTypeData>?,
    ) : FormContent

    class TopicForm(
        val topic: MeetingTopicSchedule?,
        override val formFields: List<FormElement2<*>>,
        val topicLocalized: String,
        val timeFromToDisplayable: String?,
        val speakers: AgendaTypeAdapter<SubTypeData>?,
    ) : FormContent
}
