/*
 * Defines the cells of a schedule list: one date-header cell plus one cell per agenda kind. Each
 * agenda cell has a nested, stateless factory implementing AgendaItemBuilder that turns a
 * ScheduleProgramAgenda into that cell. Every factory first casts the agenda to the one subtype it
 * handles and formats its time bound through formatTimeBound with the supplied DateRangeFormatter.
 * All factories except the org-admin one also take sizes from ListingSizes.calculate and pass
 * getAgendaStatus through filterByDay to get the cell's schedule. A caller must pick the factory
 * that matches the agenda kind, because passing any other kind throws ClassCastException at that
 * first cast.
 */
package app.schedule2

import app.event.model.LayoutType
import app.flow.util.DateRangeFormatter
import app.followup.ActorParticipantParcel
import app.schedule3.ProgramTypeRules
import app.session2.SessionManager
import app.ui.listeners.AgendaTypeAdapter
import app.ui.listeners.ListingSizes
import viewer.ViewerMode
import com.norrovan.meetings.data.ScheduleMeetingProgramParticipation.MainIndividualParticipation
import com.norrovan.meetings.data.ScheduleMeetingProgramParticipation.MainOrganisationParticipation
import participation.ProgramAgendaParticipant
import participation.ProgramConfiguration
import participation.ParticipationType
import agenda.SubTypeData
import participation.CalvelorProgramAgendaParticipations
import schedule.TimeSpan
import com.norrovan.meetings.data.ScheduleMeetingProgramParticipation
import com.norrovan.meetings.data.response.ScheduleProgramAgenda
import com.norrovan.meetings.data.response.ScheduleProgramAgenda.ScheduleActivityProgramAgenda
import com.norrovan.meetings.data.response.ScheduleProgramAgenda.ScheduleMeetingProgramAgenda
import com.norrovan.meetings.data.response.ScheduleProgramAgenda.ScheduleCalvelorProgramAgenda
import staticdata.UiCopiesFormatter

/**
 * Each cell kind reports a distinct viewType (100 header, 101 individual meeting, 102 calvelor,
 * 103 organization meeting, 105 activity, 106 org admin); a new subtype needs its own unused value
 * so cells are not confused with each other.
 */
sealed interface ScheduleCellViewModel {
    /**
     * True only for ScheduleListDateHeaderCellViewModel; every agenda cell returns false.
     */
    val isDateHeader: Boolean
    val viewType: Int

    /**
     * Holds only an id and a title and has no factory, so it is built directly rather than through
     * an AgendaItemBuilder.
     */
    data class ScheduleListDateHeaderCellViewModel(
        val id: String,
        val title: String
    ) : ScheduleCellViewModel {
        /**
         * Declared in the class body rather than the constructor, so it takes no part in the data
         * class's equals, hashCode or copy.
         */
        override val isDateHeader: Boolean
            get() = true
        override val viewType: Int
            get() = 100
    }

    /**
     * Activity cell: unlike the meeting cells, it has no participants, no subtype asset and no
     * no-show flag.
     */
    data class ScheduleActivityCellViewModel(
        val name: String,
        val location: String?,
        val agendaId: String,
        val timeFromToString: String,
        val meetingState: TimeSpan?,
        val locationType: LayoutType,
        val label: String?,
        val programId: String,
        val programIconId: Int
    ) :
        ScheduleCellViewModel, ListingItem {
        override val isDateHeader: Boolean
            get() = false
        /**
         * The ListingItem id is the agenda id, so two activity cells for the same agenda share an
         * id.
         */
        override val id: String
            get() = agendaId

        /**
         * Exposes whatever filterByDay returned, which is nullable, so ListingItem consumers must
         * handle a missing schedule.
         */
        override val schedule: TimeSpan?
            get() = meetingState

        /**
         * Returns programId, not name, so the ListingItem title is the program id while the
         * visible name lives in the name field.
         */
        override val title: String
            get() = programId

        override val viewType: Int
            get() = 105

        /**
         * A single factory instance is enough because it keeps no state between build calls.
         */
        companion object {
            val factory = ActivityCellViewModelFactory()
        }

        /**
         * Builds an activity cell; it reads only the agenda, day flag, formatter, session, program
         * configuration and layout type.
         */
        class ActivityCellViewModelFactory : AgendaItemBuilder {
            override fun build(
                agenda: ScheduleProgramAgenda,
                couldAgendaFallOnThisDay: Boolean,
                dateUtilsType: DateRangeFormatter,
                appDataStore: SessionManager,
                uiCopiesProvider: UiCopiesFormatter,
                programType: ProgramConfiguration,
                locationType: LayoutType,
                overlappingAgendasMap: Map<String, Set<String>>,
                agendaTabsViewModel: ActorParticipantParcel
            ): ScheduleCellViewModel {
                // Throws ClassCastException for any agenda that is not an activity, so the caller
                // must route by agenda kind.
                val activityItem = agenda as ScheduleActivityProgramAgenda
                // Only the first value of the pair is kept; the meeting factories use the second
                // value as programThemeDrawable.
                val (iconTextSize, _) = ListingSizes.calculate(
                    programConfiguration = programType.programType,
                    locationType = locationType
                )
                // A null location gives a null cell location through the safe call below.
                val location = activityItem.location
                // meetingState is the raw status from getAgendaStatus, passed through filterByDay
                // with couldAgendaFallOnThisDay as filterDays.
                return ScheduleActivityCellViewModel(
                    name = activityItem.title,
                    location = location?.summary,
                    agendaId = activityItem.id,
                    timeFromToString = formatTimeBound(agenda.timeBound, dateUtilsType),
                    meetingState = filterByDay(
                        agendaState = agenda.getAgendaStatus(appDataStore),
                        agenda = agenda,
                        appDataStore = appDataStore,
                        filterDays = couldAgendaFallOnThisDay
                    ),
                    locationType = locationType,
                    label = activityItem.label,
                    programId = activityItem.programId,
                    programIconId = iconTextSize
                )
            }
        }
    }

    /**
     * Meeting cell where the other side is an individual, so it also carries that person's job
     * title and organization and, for org admins, a rep name.
     */
    data class ScheduleMeetingIndividualCellViewModel(
        val agendaId: String,
        val timeFromToString: String,
        val meetingState: TimeSpan?,
        val subType: AgendaTypeAdapter<SubTypeData>?,
        val location: String?,
        val markedAsNoShow: Boolean,
        val amIColleague: Boolean,
        val programThemeDrawable: Int?,
        val mainParticipationNameFromMyOrg: String,
        val otherMainName: String,
        val otherMainJobTitle: String,
        val otherMainEventOrganization: String,
        val programParticipationType: ParticipationType,
        val programId: String,
        val locationType: LayoutType,
        val programIconId: Int,
        val meetingRepName: String?
    ) : ScheduleCellViewModel, ListingItem {
        override val isDateHeader: Boolean
            get() = false
        override val id: String
            get() = agendaId

        override val schedule: TimeSpan?
            get() = meetingState

        override val title: String
            get() = programId

        override val viewType: Int
            get() = 101

        companion object {
            val factory = MeetingIndividualCellViewModelFactory()
        }

        /**
         * Builds the individual-meeting cell; the viewer mode from agendaTabsViewModel decides
         * three fields: location, no-show and rep name.
         */
        class MeetingIndividualCellViewModelFactory : AgendaItemBuilder {
            override fun build(
                agenda: ScheduleProgramAgenda,
                couldAgendaFallOnThisDay: Boolean,
                dateUtilsType: DateRangeFormatter,
                appDataStore: SessionManager,
                uiCopiesProvider: UiCopiesFormatter,
                programType: ProgramConfiguration,
                locationType: LayoutType,
                overlappingAgendasMap: Map<String, Set<String>>,
                agendaTabsViewModel: ActorParticipantParcel
            ): ScheduleCellViewModel {
                // True only in ORG_ADMIN_IN_TRADE_PROGRAM mode; it hides booth locations,
                // suppresses the no-show flag and switches on meetingRepName.
                val showColleague = agendaTabsViewModel.viewerMode == ViewerMode.ORG_ADMIN_IN_TRADE_PROGRAM
                // Throws ClassCastException for a non-meeting agenda, so this runs before any
                // meeting-specific field is read.
                val meetingAgenda = agenda as ScheduleMeetingProgramAgenda
                val agendaStatus = filterByDay(
                    agendaState = agenda.getAgendaStatus(appDataStore),
                    agenda = agenda,
                    appDataStore = appDataStore,
                    filterDays = couldAgendaFallOnThisDay
                )
                // The asset for this program type becomes the cell's subType and may be null.
                val assets = agenda.getAssetFor(programType.programType)
                val (iconTextSize, programThemeDrawable) = ListingSizes.calculate(
                    programConfiguration = programType.programType,
                    locationType = locationType
                )
                // Shortcut to the participations object; its participation and
                // otherMainParticipation fields feed several fields below.
                val myOrgIsSet = meetingAgenda.meetingParticipations
                // Resolves the display name of my organisation's main participant: an individual
                // gives summary.name, an organisation gives namedItem?.name, and a null name
                // becomes "".
                val mainParticipationFromMyOrg = when (
                    val itemFromMyOrg = meetingAgenda.meetingParticipations.mainParticipationFromMyOrg
                ) {
                    is MainIndividualParticipation -> {
                        itemFromMyOrg.summary.name.orEmpty()
                    }
                    is MainOrganisationParticipation -> {
                        // A missing namedItem yields "" rather than null.
                        itemFromMyOrg.namedItem?.name.orEmpty()
                    }
                    else -> throw IllegalStateException("This new main participation type is not supported")
                }

                // Requires the other side to be an individual and throws ClassCastException for an
                // organisation; the organization factory casts the other way.
                val otherMainParticipationFromOtherOrg =
                    myOrgIsSet.otherMainParticipation as MainIndividualParticipation
                // The id and location come from data, while the time bound and programId come from
                // the agenda itself.
                val agendaData = meetingAgenda.data
                // programParticipationType is fixed to PARTICIPANT here and to ORGANIZATION in the
                // organization factory; amIColleague is true only when participation is a
                // ProgramAgendaParticipant.
                return ScheduleMeetingIndividualCellViewModel(
                    agendaId = agendaData.id,
                    subType = assets,
                    mainParticipationNameFromMyOrg = mainParticipationFromMyOrg,
                    otherMainName = otherMainParticipationFromOtherOrg.summary.name.orEmpty(),
                    timeFromToString = formatTimeBound(agenda.timeBound, dateUtilsType = dateUtilsType),
                    // Booth locations are hidden when viewing as org admin
                    location = agendaData.location?.summary.takeIf {
                        // Example: BOOTH with an org admin viewer gives null; BOOTH with any other
                        // viewer, or any non-booth layout, keeps the location summary.
                        !(locationType == LayoutType.BOOTH && showColleague)
                    },
                    meetingState = agendaStatus,
                    markedAsNoShow = myOrgIsSet.participation?.let {
                            // True only when participation is a
                            // ScheduleMeetingProgramParticipation marked as no-show and the viewer
                            // is not an org admin; a null participation makes let return null,
                            // which is not == true.
                            participation ->
                        when (participation) {
                            is ScheduleMeetingProgramParticipation -> participation.markedAsNoShow
                            else -> false
                        }
                    } == true && !showColleague,
                    programThemeDrawable = programThemeDrawable,
                    amIColleague = myOrgIsSet.participation is ProgramAgendaParticipant,
                    otherMainJobTitle = otherMainParticipationFromOtherOrg.summary.jobTitle ?: "",
                    otherMainEventOrganization = otherMainParticipationFromOtherOrg.summary.organization ?: "",
                    programId = agenda.programId,
                    programParticipationType = ParticipationType.PARTICIPANT,
                    locationType = locationType,
                    programIconId = iconTextSize,
                    meetingRepName = if (showColleague) {
                        // Plain let, not ?.let, so a null participation reaches the when and falls
                        // into else, giving a null rep name.
                        myOrgIsSet.participation.let {
                            // Only a ScheduleMeetingProgramParticipation yields a name, taken from
                            // getEventParticipantDetail(); for a non-admin viewer the outer if
                            // yields null anyway.
                            when (it) {
                                is ScheduleMeetingProgramParticipation ->
                                    it.getEventParticipantDetail().name
                                else -> null
                            }
                        }
                    } else null
                )
            }
        }
    }

    /**
     * Meeting cell where the other side is an organisation: it has no job-title or rep-name fields
     * and adds shouldShowOverlappingUi.
     */
    data class ScheduleMeetingOrganizationCellViewModel(
        val agendaId: String,
        val timeFromToString: String,
        val meetingState: TimeSpan?,
        val subType: AgendaTypeAdapter<SubTypeData>?,
        val location: String?,
        val markedAsNoShow: Boolean,
        val amIColleague: Boolean,
        val programThemeDrawable: Int?,
        val mainParticipationNameFromMyOrg: String,
        val otherMainName: String,
        val programParticipationType: ParticipationType,
        val programId: String,
        val locationType: LayoutType,
        val programIconId: Int,
        val shouldShowOverlappingUi: Boolean
    ) : ScheduleCellViewModel, ListingItem {
        override val isDateHeader: Boolean
            get() = false
        override val id: String
            get() = agendaId

        override val schedule: TimeSpan?
            get() = meetingState

        override val title: String
            get() = programId

        override val viewType: Int
            get() = 103

        companion object {
            val factory = MeetingOrganizationCellViewModelFactory()
        }

        /**
         * Same steps as the individual factory, but it reads overlappingAgendasMap and ignores the
         * viewer mode.
         */
        class MeetingOrganizationCellViewModelFactory : AgendaItemBuilder {
            override fun build(
                agenda: ScheduleProgramAgenda,
                couldAgendaFallOnThisDay: Boolean,
                dateUtilsType: DateRangeFormatter,
                appDataStore: SessionManager,
                uiCopiesProvider: UiCopiesFormatter,
                programType: ProgramConfiguration,
                locationType: LayoutType,
                overlappingAgendasMap: Map<String, Set<String>>,
                agendaTabsViewModel: ActorParticipantParcel
            ): ScheduleCellViewModel {
                // Throws ClassCastException for a non-meeting agenda.
                val meetingAgenda = agenda as ScheduleMeetingProgramAgenda
                val agendaStatus = filterByDay(
                    agendaState = agenda.getAgendaStatus(appDataStore),
                    agenda = agenda,
                    appDataStore = appDataStore,
                    filterDays = couldAgendaFallOnThisDay
                )
                val assets = agenda.getAssetFor(programType.programType)
                val (iconTextSize, programThemeDrawable) = ListingSizes.calculate(
                    programConfiguration = programType.programType,
                    locationType = locationType
                )
                // Shortcut to the participations object; its participation feeds markedAsNoShow
                // and amIColleague.
                val myOrgIsSet = meetingAgenda.meetingParticipations
                // Same name resolution as the individual factory: an individual or organisation
                // main participant gives its name or "", and any other subtype throws
                // IllegalStateException.
                val mainParticipationFromMyOrg = when (
                    val itemFromMyOrg = meetingAgenda.meetingParticipations.mainParticipationFromMyOrg
                ) {
                    is MainIndividualParticipation -> {
                        itemFromMyOrg.summary.name.orEmpty()
                    }
                    is MainOrganisationParticipation -> {
                        itemFromMyOrg.namedItem?.name.orEmpty()
                    }
                    else -> throw IllegalStateException("This new main participation type is not supported")
                }

                // Requires the other side to be an organisation and throws ClassCastException for
                // an individual.
                val otherMainParticipationFromOtherOrg =
                    myOrgIsSet.otherMainParticipation
                        as MainOrganisationParticipation
                val agendaData = meetingAgenda.data
                // shouldShowOverlappingUi needs three things: a connections program, agenda.id
                // present as a key in overlappingAgendasMap, and inProgressElapsed false; for
                // example, id "a1" present in a connections program that has not elapsed gives
                // true, and a non-connections program always gives false. The location is never
                // hidden here.
                return ScheduleMeetingOrganizationCellViewModel(
                    agendaId = agendaData.id,
                    subType = assets,
                    mainParticipationNameFromMyOrg = mainParticipationFromMyOrg,
                    otherMainName = otherMainParticipationFromOtherOrg.namedItem?.name.orEmpty(),
                    timeFromToString = formatTimeBound(agenda.timeBound, dateUtilsType = dateUtilsType),
                    location = agendaData.location?.summary,
                    meetingState = agendaStatus,
                    markedAsNoShow = myOrgIsSet.participation.let {
                        // Unlike the individual cell, the no-show flag is not suppressed by viewer
                        // mode; a participation of any other type, or null, gives false.
                        when (it) {
                            is ScheduleMeetingProgramParticipation -> it.markedAsNoShow
                            else -> false
                        }
                    },
                    programThemeDrawable = programThemeDrawable,
                    amIColleague = myOrgIsSet.participation is ProgramAgendaParticipant,
                    programId = agenda.programId,
                    programParticipationType = ParticipationType.ORGANIZATION,
                    locationType = locationType,
                    programIconId = iconTextSize,
                    shouldShowOverlappingUi = programType.programType.isConnectionsProgram &&
                        overlappingAgendasMap.containsKey(agenda.id) &&
                        !programType.inProgressElapsed
                )
            }
        }
    }

    /**
     * Minimal cell showing the other individual participant and the time; it carries no status,
     * subtype or location text.
     */
    data class ScheduleOrgAdminCellViewModel(
        val agendaId: String,
        val programId: String,
        val otherMainName: String,
        val otherMainJobTitle: String,
        val otherMainEventOrganization: String,
        val norleVikId: String,
        val timeFromToString: String,
        val participationLocationType: LayoutType
    ) : ScheduleCellViewModel, ListingItem {
        override val isDateHeader: Boolean
            get() = false
        override val id: String
            get() = agendaId

        /**
         * Always null, because this factory never computes an agenda status.
         */
        override val schedule: TimeSpan?
            get() = null

        override val title: String
            get() = programId

        override val viewType: Int
            get() = 106

        companion object {
            val factory = OrgAdminCellViewModelFactory()
        }

        /**
         * Uses only the agenda, formatter and layout type; the session, day flag, program
         * configuration, map and viewer mode are ignored.
         */
        class OrgAdminCellViewModelFactory : AgendaItemBuilder {
            override fun build(
                agenda: ScheduleProgramAgenda,
                couldAgendaFallOnThisDay: Boolean,
                dateUtilsType: DateRangeFormatter,
                appDataStore: SessionManager,
                uiCopiesProvider: UiCopiesFormatter,
                programType: ProgramConfiguration,
                locationType: LayoutType,
                overlappingAgendasMap: Map<String, Set<String>>,
                agendaTabsViewModel: ActorParticipantParcel
            ): ScheduleCellViewModel {
                // Throws ClassCastException for a non-meeting agenda.
                val meetingAgenda = agenda as ScheduleMeetingProgramAgenda
                // Requires the other side to be an individual; an organisation throws
                // ClassCastException.
                val otherMainParticipationFromOtherOrg =
                    meetingAgenda.meetingParticipations.otherMainParticipation
                        as MainIndividualParticipation
                // Null name, title and organization become "" so every string field of the cell is
                // non-null.
                return ScheduleOrgAdminCellViewModel(
                    agendaId = agenda.id,
                    timeFromToString = formatTimeBound(agenda.timeBound, dateUtilsType),
                    otherMainName = otherMainParticipationFromOtherOrg.summary.name.orEmpty(),
                    otherMainJobTitle = otherMainParticipationFromOtherOrg.summary.jobTitle ?: "",
                    otherMainEventOrganization = otherMainParticipationFromOtherOrg.summary.organization ?: "",
                    norleVikId = otherMainParticipationFromOtherOrg.summary.title.orEmpty(),
                    programId = agenda.programId,
                    participationLocationType = locationType
                )
            }
        }
    }

    /**
     * Cell for a Calvelor agenda: it keeps the whole participations object and a topic instead of
     * resolved participant names.
     */
    data class ScheduleCalvelorCellViewModel(
        val agendaId: String,
        val timeFromToString: String,
        val meetingState: TimeSpan?,
        val subType: AgendaTypeAdapter<SubTypeData>?,
        val location: String?,
        val topic: String?,
        val meetingParticipations: CalvelorProgramAgendaParticipations,
        val locationType: LayoutType,
        val programId: String,
        val programIconId: Int
    ) : ScheduleCellViewModel, ListingItem {
        override val isDateHeader: Boolean
            get() = false

        override val id: String
            get() = agendaId

        override val schedule: TimeSpan?
            get() = meetingState

        override val title: String
            get() = programId

        override val viewType: Int
            get() = 102

        companion object {
            val factory = CalvelorCellViewModelFactory()
        }

        /**
         * Builds the Calvelor cell; unlike the meeting factories, it derives its subType from the
         * agenda's own subtypes rather than from getAssetFor.
         */
        class CalvelorCellViewModelFactory : AgendaItemBuilder {
            override fun build(
                agenda: ScheduleProgramAgenda,
                couldAgendaFallOnThisDay: Boolean,
                dateUtilsType: DateRangeFormatter,
                appDataStore: SessionManager,
                uiCopiesProvider: UiCopiesFormatter,
                programType: ProgramConfiguration,
                locationType: LayoutType,
                overlappingAgendasMap: Map<String, Set<String>>,
                agendaTabsViewModel: ActorParticipantParcel
            ): ScheduleCellViewModel {
                // Unchecked cast: only ScheduleCalvelorProgramAgenda may reach this factory.
                val calveLorItem = agenda as ScheduleCalvelorProgramAgenda
                // Null when the program configuration has no programType. Otherwise only the first
                // subtype is checked, and it is kept only if its value is non-null and
                // ProgramTypeRules allows it for that type.
                val assets = programType.programType?.let { programType ->
                    val subType = calveLorItem.data.subTypes.firstOrNull()
                    // Example: subTypes [A not allowed, B allowed] gives null, because B is never
                    // looked at; an empty list also gives null.
                    subType?.takeIf { subType.value?.let { with(ProgramTypeRules) { it.isAllowedFor(programType) } } == true }
                }
                // The raw status is taken first and then narrowed by filterByDay when the cell is
                // built, as in the other factories.
                val agendaStatus = agenda.getAgendaStatus(appDataStore)
                val (iconTextSize, _) = ListingSizes.calculate(
                    programConfiguration = programType.programType,
                    locationType = locationType
                )
                // meetingParticipations is passed through unchanged, so the cell's equality also
                // depends on that object.
                return ScheduleCalvelorCellViewModel(
                    agendaId = calveLorItem.data.id,
                    timeFromToString = formatTimeBound(agenda.timeBound, dateUtilsType),
                    subType = assets,
                    topic = calveLorItem.data.topicName,
                    location = calveLorItem.data.location?.summary,
                    meetingState = filterByDay(
                        agendaState = agendaStatus,
                        agenda = agenda,
                        appDataStore = appDataStore,
                        filterDays = couldAgendaFallOnThisDay
                    ),
                    locationType = locationType,
                    meetingParticipations = calveLorItem.calvelorParticipations,
                    programId = agenda.programId,
                    programIconId = iconTextSize
                )
            }
        }
    }
}
