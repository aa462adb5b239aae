/*
 * Models the entries a feedback program agenda can hold as a sealed interface, so callers can
 * branch exhaustively over four variants while reading a shared id and time from any of them. Each
 * variant is a Moshi-mapped data class whose JSON keys sometimes differ from its property names.
 * meetingId fills id, agendaType fills type, header fills topic or title, showTags fills showTag,
 * and programAgendaSubTypes fills subTypes.
 */
package com.norrovan.feedback.ui.host

import agenda.AgendaType
import app.agenda.ProgramParticipationType
import agenda.SubTypeData
import com.norrovan.core.classes.TimeBound
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import app.ui.listeners.AgendaTypeAdapter
import androidx.annotation.Keep
import app.event.model.ProgramType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Agenda items of the feedback program agenda.
 */
sealed interface FeedbackProgramAgenda {
    /**
     * Every variant reads this from the "meetingId" key, including activities.
     */
    val id: String
    val time: TimeBound

    /**
     * Unlike IndividualMeeting, it holds only a company name and no person fields. markedAsNoShow
     * falls back to false when the JSON omits it.
     */
    @JsonClass(generateAdapter = true)
    @Keep
    data class OrganizationMeeting(
        @Json(name = "meetingId") override val id: String,
        override val time: TimeBound,
        @Json(name = "agendaType") val type: AgendaType,
        val companyName: String,
        val markedAsNoShow: Boolean = false,
        val programParticipationType: ProgramParticipationType,
        val programType: ProgramType,
        @Json(name = "programAgendaSubTypes")
        @I18PlatformConstantEnum(paths = ["programAgendaSubType"])
        val subTypes: List<@JvmSuppressWildcards AgendaTypeAdapter<SubTypeData>>,
        @Json(name = "showTags") val showTag: Boolean
    ) : FeedbackProgramAgenda

    /**
     * firstName and companyName are required, while lastName and jobTitle may be null or absent in
     * JSON. markedAsNoShow defaults to false when its key is missing.
     */
    @JsonClass(generateAdapter = true)
    @Keep
    data class IndividualMeeting(
        @Json(name = "meetingId") override val id: String,
        override val time: TimeBound,
        @Json(name = "agendaType") val type: AgendaType,
        val firstName: String,
        val lastName: String?,
        val jobTitle: String?,
        val companyName: String,
        val markedAsNoShow: Boolean = false,
        val programParticipationType: ProgramParticipationType,
        val programType: ProgramType,
        @Json(name = "programAgendaSubTypes")
        @I18PlatformConstantEnum(paths = ["programAgendaSubType"])
        val subTypes: List<@JvmSuppressWildcards AgendaTypeAdapter<SubTypeData>>,
        @Json(name = "showTags") val showTag: Boolean
    ) : FeedbackProgramAgenda

    /**
     * Has no company, participation type or no-show flag. Its topic is read from the "header" key.
     */
    @JsonClass(generateAdapter = true)
    data class Calvelor(
        @Json(name = "meetingId") override val id: String,
        override val time: TimeBound,
        @Json(name = "agendaType") val type: AgendaType,
        @Json(name = "header") val topic: String,
        val programType: ProgramType,
        @Json(name = "programAgendaSubTypes")
        @I18PlatformConstantEnum(paths = ["programAgendaSubType"])
        val subTypes: List<@JvmSuppressWildcards AgendaTypeAdapter<SubTypeData>>,
        @Json(name = "showTags") val showTag: Boolean
    ) : FeedbackProgramAgenda

    /**
     * Has no sub-types, program type or tag flag, and its title comes from the "header" key. Only
     * markedAsNoShow may be absent from JSON, in which case it defaults to false.
     */
    @JsonClass(generateAdapter = true)
    @Keep
    data class Activity(
        @Json(name = "meetingId") override val id: String,
        override val time: TimeBound,
        @Json(name = "agendaType") val type: AgendaType,
        @Json(name = "header") val title: String,
        val markedAsNoShow: Boolean = false,
        val location: String
    ) : FeedbackProgramAgenda
}
