/*
 * Models the items of a schedule agenda as one sealed interface with three variants: a Calvelor
 * item, an activity item parsed from JSON by Moshi, and a meeting item. Each variant maps its own
 * fields onto the shared id, program id, title, time bound, status and own-participation members,
 * and answers text search through matches. The meeting variant also turns configured minute
 * offsets, the meeting start time and the session manager's last-active timestamp into join,
 * no-show and follow-up states. Those methods take all their inputs as arguments and keep no state
 * between calls.
 */
package com.norrovan.meetings.data.response

import app.schedule.config.ScheduleDetailProgramConfiguration.ScheduleDetailMeetingProgramConfiguration
import com.norrovan.core.classes.ImageAsset
import com.norrovan.core.classes.TimeBound
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import com.norrovan.meeting.classes.ProgramAsset
import com.norrovan.meetings.data.ScheduleMeetingProgramParticipation
import com.norrovan.meetings.data.ScheduleProgramLocation
import com.norrovan.meetings.ui.listing.model.ScheduleActivityProgramParticipation
import app.schedule.ScheduleDetailsViewModel
import app.schedule.ScheduleDetailsViewModel.FollowUpStatus
import app.schedule.ScheduleDetailsViewModel.NoShowMark
import agenda.ParticipationPolicy
import agenda.TimeWindow
import java.util.concurrent.TimeUnit
import app.ui.listeners.AgendaTypeAdapter
import app.event.model.ApplicableTag
import app.event.model.ProgramType
import app.event.model.Unwrappable
import filter.SearchPredicate
import app.session2.SessionManager
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import agenda.AgendaItem
import agenda.AgendaType
import participation.BaseParticipant
import agenda.AgendaStatus
import participation.MeetingProgramAgendaParticipations
import agenda.SubTypeData
import participation.CalvelorProgramAgendaParticipations
import viewer.ViewerMode
import app.schedule3.ProgramTypeRules

/**
 * Being sealed, every agenda item is one of the three nested data classes, so a when over the type
 * needs no else branch.
 */
sealed interface ScheduleProgramAgenda : AgendaItem, SearchPredicate, Unwrappable {
    override val timeBound: TimeBound
    val programId: String
    override val id: String
    val title: String
    val uiVersion: Int

    val myParticipation: BaseParticipant

    val type: AgendaType

    val timeSlotId: String

    /**
     * Unwrapping yields the item's id, so callers that unwrap compare items by id alone.
     */
    override fun unwrap(): Any? = id


    /***
     * Model for Tablet talk
     */
    data class ScheduleCalvelorProgramAgenda(
        val data: ScheduleCalvelorProgramAgendaData,
        val calvelorParticipations: CalvelorProgramAgendaParticipations
    ) : ScheduleProgramAgenda {

        /**
         * The topic name is lowercased but the query is not, so callers must pass lowercase text
         * for a case-insensitive match.
         */
        override fun matches(text: String): Boolean {
            return this.data.topicName.lowercase().contains(text)
        }

        override val programId: String
            get() = data.programId
        override val id: String
            get() = data.id
        override val title: String
            get() = data.topicName

        override val uiVersion: Int
            get() = data.uiVersion
        override val timeBound: TimeBound
            get() = data.time
        override val completionStatus: AgendaStatus
            get() = data.status
        override val participants: List<AgendaTypeAdapter<SubTypeData>>
            get() = throw NullPointerException()
        /**
         * Own participation comes from the participations wrapper passed in alongside the data.
         */
        override val myParticipation: BaseParticipant
            get() = calvelorParticipations.myParticipation
        override val type: AgendaType
            get() = AgendaType.CALVELOR
        override val timeSlotId: String
            get() = throw UnsupportedOperationException("Not supported")
    }

    /**
     * Moshi reads this class through a generated adapter; the constructor parameters are the JSON
     * fields.
     */
    @JsonClass(generateAdapter = true)
    data class ScheduleActivityProgramAgenda(
        val name: String,
        val eventId: String,
        val status: AgendaStatus,
        @I18PlatformConstantEnum(paths = ["programAgendaSubType"]) val subTypes: List<AgendaTypeAdapter<SubTypeData>>,
        val label: String?,
        val description: String?,
        val instructions: String?,
        @Json(name = "bannerImage") val image: ImageAsset?,
        override val id: String,
        val time: TimeBound,
        override val programId: String,
        val participations: List<ScheduleActivityProgramParticipation>,
        val location: ScheduleProgramLocation?,
        val assets: List<ProgramAsset> = emptyList(),
        override val uiVersion: Int
    ) : ScheduleProgramAgenda {

        /**
         * Searches only the activity name, with the same lowercase-query precondition as the
         * Calvelor variant.
         */
        override fun matches(text: String): Boolean {
            return this.name.lowercase().contains(text)
        }

        override val title: String
            get() = name

        override val participants: List<AgendaTypeAdapter<SubTypeData>>
            get() = throw NullPointerException()
        override val type: AgendaType
            get() = AgendaType.ACTIVITY
        override val timeSlotId: String
            get() = throw UnsupportedOperationException("Not supported")
        override val timeBound: TimeBound
            get() = time
        override val completionStatus: AgendaStatus
            get() = status
        /**
         * Treats the first participation as the viewer's own; an empty participations list makes
         * this getter throw NoSuchElementException.
         */
        override val myParticipation: BaseParticipant
            get() = participations.first()
    }

    /*
    * Model for Scheduled event Meeting with a session participant or with other attendees
    * from session participant platform
    *  */
    data class ScheduleMeetingProgramAgenda(
        val data: ScheduleMeetingProgramAgendaData,
        val meetingParticipations: MeetingProgramAgendaParticipations
    ) : ScheduleProgramAgenda {

        /**
         * Matching uses the IDs of the other side's main participation, which must be a
         * ScheduleMeetingProgramParticipation or the cast throws ClassCastException.
         */
        override fun matches(text: String): Boolean {
            //Search in any of the participant names
            val participantIds =
                (meetingParticipations.otherMainParticipation as ScheduleMeetingProgramParticipation).getParticipantIds().orEmpty()
            // Null entries are skipped because a null comparison with true is false; the query
            // must already be lowercase.
            return participantIds.any {
                it?.lowercase()?.contains(text) == true
            }
        }

        override val programId: String
            get() = data.programId

        override val id: String
            get() = data.id
        override val title: String
            get() = getParticipantName(meetingParticipations.otherMainParticipation as ScheduleMeetingProgramParticipation)

        /**
         * Returns the first subtype of the meeting as its asset only when a program type is given,
         * the viewer's organisation is not tagged PURE_BUYER, the subtype has a value and
         * ProgramTypeRules allows that value for the type; any other case yields null.
         */
        fun getAssetFor(programType: ProgramType?): AgendaTypeAdapter<SubTypeData>? {
            val assetType = data.subTypes.firstOrNull()
            val supportedAssetForType = assetType?.value
            val isPureBuyer =
                (meetingParticipations.mainParticipationFromMyOrg as ScheduleMeetingProgramParticipation).norleVikTag == ApplicableTag.PURE_BUYER
            //If the current participant is a pure buyer or no Asset is present then asset is no longer applicable
            return if (programType != null) {
                if (isPureBuyer || supportedAssetForType == null) {
                    null
                } else if (with(ProgramTypeRules) { supportedAssetForType.isAllowedFor(programType) }) {
                    assetType
                } else {
                    null
                }
            } else {
                null
            }
        }

        /*
        * Calculate if Join is allowed or not*/
        fun getPreJoinState(
            appDataStore: SessionManager,
            config: ScheduleDetailMeetingProgramConfiguration,
            viewerMode: ViewerMode
        ): TimeWindow {

            // A missing minute setting or an observer viewer both make the window unavailable
            // before any time is computed.
            val showEmailAfterXMinutes: Int? = config.showEmailAfterXMinutes
            return if (showEmailAfterXMinutes == null || viewerMode.isObserver()) {
                TimeWindow.UnAvailable
            } else {
                // The offset is measured from the meeting's start time, not from an end time.
                val sessionEndTime = data.time.startEpochMillisUtc
                // Remaining millis are offset plus start minus last active. With 5 minutes, start
                // 1,000,000 and last active 1,200,000: 300,000 + 1,000,000 - 1,200,000 = 100,000,
                // so NotYetTime(100000).
                val needsToGo = TimeUnit.MINUTES.toMillis(showEmailAfterXMinutes.toLong()) +
                        sessionEndTime - appDataStore.getLastActive()
                if (needsToGo > 0) {
                    TimeWindow.NotYetTime(needsToGo)
                } else {
                    TimeWindow.Elapsed
                }
            }

        }

        /**
         * Decides when joining opens: config.accepts(position) must be true, the viewer must not
         * be an observer and the early-join minutes must be set; any other case falls through to
         * ParticipationPolicyAlternate.
         */
        fun getJoinAvailability(
            appDataStore: SessionManager,
            config: ScheduleDetailMeetingProgramConfiguration,
            position: Int,
            viewerMode: ViewerMode
        ): ParticipationPolicy {
            //Create a time window after which the join button should be made available
            val isNoShowAllowed = config.accepts(position)
            if (isNoShowAllowed && !viewerMode.isObserver()) {
                val additionalTime = config.associateAdditionalAllowedXMinutesBeforeMeeting
                if (additionalTime != null) {
                    val meetingStartTime = data.time.startEpochMillisUtc
                    // With 10 minutes, start 2,000,000 and last active 1,000,000: 2,000,000 -
                    // 600,000 - 1,000,000 = 400,000, so OnGoing(400000); zero or less gives
                    // ParticipationPolicyStandard.
                    val needsToGo =
                        meetingStartTime - TimeUnit.MINUTES.toMillis(additionalTime.toLong()) - appDataStore.getLastActive()
                    return if (needsToGo > 0) ParticipationPolicy.OnGoing(needsToGo) else ParticipationPolicy.ParticipationPolicyStandard
                }
            }
            //If ignore window is not enabled
            return ParticipationPolicy.ParticipationPolicyAlternate
        }


        /**
         * The viewer's own participation; the check-in and follow-up methods cast it to
         * ScheduleMeetingProgramParticipation.
         */
        override val myParticipation: BaseParticipant
            get() = meetingParticipations.participation

        override val timeSlotId: String
            get() = data.timeSlotId

        override val type: AgendaType
            get() = AgendaType.MEETING
        override val timeBound: TimeBound
            get() = data.time
        override val completionStatus: AgendaStatus
            get() = data.status
        override val uiVersion: Int
            get() = data.uiVersion
        override val participants: List<AgendaTypeAdapter<SubTypeData>>
            get() = throw NullPointerException()

        fun getCheckInState(
            appDataStore: SessionManager,
            config: ScheduleDetailMeetingProgramConfiguration,
            viewerMode: ViewerMode
        ): ScheduleDetailsViewModel.NoShowMark {

            // Check-in follows the same gate as the pre-join window: no configured minutes or an
            // observer viewer gives NotAvailable.
            val showNoShowAfterXMinutes = config.showNoShowAfterXMinutes
            return if (showNoShowAfterXMinutes == null || viewerMode.isObserver()) {
                NoShowMark.NotAvailable
            } else {
                val participation = meetingParticipations.participation as ScheduleMeetingProgramParticipation
                val startTime = data.time.startEpochMillisUtc
                // The wait is measured from the meeting start plus the configured minutes; only
                // once it reaches zero does the viewer's own markedAsNoShow flag decide between
                // MarkedByMe and NotMarkedByMe.
                val needsToGo = TimeUnit.MINUTES.toMillis(showNoShowAfterXMinutes.toLong()) +
                        startTime - appDataStore.getLastActive()
                if (needsToGo > 0) {
                    NoShowMark.NotYetTime(needsToGo)
                } else {
                    if (participation.markedAsNoShow) {
                        NoShowMark.MarkedByMe
                    } else {
                        NoShowMark.NotMarkedByMe
                    }
                }
            }
        }

        fun getMeetingState(
            appDataStore: SessionManager,
            config: ScheduleDetailMeetingProgramConfiguration,
            viewerMode: ViewerMode
        ): FollowUpStatus {
            // Without this setting every viewer gets NotAvailable, whatever the participations
            // say.
            val showFollowUpRequestAfterXMinutes: Int? =
                config.showRequestFollowUpAfterXMinutes
            return if (showFollowUpRequestAfterXMinutes != null) {
                val participation = meetingParticipations.participation as ScheduleMeetingProgramParticipation
                val startTime = data.time.startEpochMillisUtc
                val needsToGo =
                    TimeUnit.MINUTES.toMillis(showFollowUpRequestAfterXMinutes.toLong()) +
                            startTime - appDataStore.getLastActive()
                // Before the window opens, observers get NotAvailable and everyone else gets the
                // remaining millis together with the configured minutes.
                if (needsToGo > 0) {
                    //Observers cannot request a follow-up
                    if (viewerMode.isObserver()) {
                        FollowUpStatus.NotAvailable
                    } else {
                        FollowUpStatus.NotYetTime(
                            needsToGo,
                            showFollowUpRequestAfterXMinutes
                        )
                    }
                } else {
                    // Own requests are reported as RequestedByMe only for PARTICIPANT viewers; an
                    // observer sees the same flag as a colleague's request under the event
                    // participant's display name. Any other viewer mode with the flag set falls
                    // through to the list scans below.
                    if (participation.followupRequested && viewerMode == ViewerMode.PARTICIPANT) {
                        FollowUpStatus.RequestedByMe
                    } else if (participation.followupRequested && viewerMode.isObserver()) {
                        FollowUpStatus.RequestedByMyColleague(
                            participation.getEventParticipantDetail().displayName.orEmpty()
                        )
                    } else {
                        // Builds the viewer organisation's main participation plus its colleagues;
                        // filterIsInstance drops nulls and any other participation types before
                        // the scan.
                        val myOrgParticipantList = ArrayList<Any?>().apply {
                            add(meetingParticipations.mainParticipationFromMyOrg)
                            addAll(meetingParticipations.colleaguesFromMyOrg)
                        }.filterIsInstance<ScheduleMeetingProgramParticipation>()
                        val myOrgParticipant =
                            myOrgParticipantList.find { it.followupRequested }
                        if (myOrgParticipant != null) {
                            FollowUpStatus.RequestedByMyColleague(getParticipantName(myOrgParticipant))
                        } else {
                            //If this is Psc or Contributor
                            val otherOrgParticipantList = ArrayList<Any?>().apply {
                                add(meetingParticipations.otherMainParticipation)
                                addAll(meetingParticipations.otherColleagues)
                            }.filterIsInstance<ScheduleMeetingProgramParticipation>()
                            val isOtherOrgParticipant =
                                otherOrgParticipantList.find { it.followupRequested }
                            if (isOtherOrgParticipant != null) {
                                FollowUpStatus.RequestedByOtherTeam(getParticipantName(isOtherOrgParticipant))
                            } else {
                                // With no request on either side, observers still get
                                // NotAvailable, so only non-observers see NotRequestedByAnyone.
                                if (viewerMode.isObserver()) {
                                    FollowUpStatus.NotAvailable
                                } else {
                                    FollowUpStatus.NotRequestedByAnyone
                                }
                            }
                        }
                    }
                }
            } else {
                FollowUpStatus.NotAvailable
            }
        }

        /**
         * Hashes the same two fields that equals compares, so equal agendas hash equally, using
         * the 31-multiplier combination.
         */
        override fun hashCode(): Int {
            var result = data.hashCode()
            result = 31 * result + meetingParticipations.hashCode()
            return result
        }

        /**
         * Two meeting agendas are equal when both the data and the participations wrapper are
         * equal; other variants never compare equal to one.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ScheduleMeetingProgramAgenda) return false

            if (data != other.data) return false
            if (meetingParticipations != other.meetingParticipations) return false

            return true
        }

        companion object {


            /**
             * Picks the name field matching the participation subtype; a null name becomes an
             * empty string, so titles and follow-up names are never null.
             */
            fun getParticipantName(participation: ScheduleMeetingProgramParticipation): String {

                return when (participation) {
                    is ScheduleMeetingProgramParticipation.MainIndividualParticipation ->
                        participation.mainParticipationData.name.orEmpty()

                    is ScheduleMeetingProgramParticipation.ColleagueProgramParticipation -> {
                        participation.participationData.name.orEmpty()
                    }

                    is ScheduleMeetingProgramParticipation.MainOrganisationParticipation -> {
                        participation.organizationParticipationData.name.orEmpty()
                    }
                }
            }
        }
    }

}
