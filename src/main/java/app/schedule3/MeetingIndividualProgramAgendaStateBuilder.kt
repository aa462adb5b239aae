/*
 * Builds the details state for a meeting program agenda and schedules a refresh for when its
 * time-based states next change. buildAgenda checks the configuration and agenda kind, reads
 * several agenda states, then fills one ordered list. The list holds the other side's cards and
 * colleagues, a loading item, then the viewer's own side with its colleagues, header or empty
 * view. buildParticipantItems and buildColleagueItem turn single participations into cards and
 * mark which one is the viewer's. calculateAndInitiateDelayForStreamRefresh reads the same states,
 * waits for the smallest remaining time, then calls the emitter once.
 */
package app.schedule3

import agenda.AgendaData
import agenda.MeetingVisibility
import agenda.ParticipationPolicy
import app.flow.util.DateRangeFormatter
import app.followup.ScheduleDetailsParcel
import app.followup.ScheduleMessageKey
import app.schedule.DetailsListItem
import app.schedule.ParticipantCellModel
import app.schedule.ScheduleDetailsViewModel
import app.session2.SessionManager
import app.ui.LocaleDateFormatter
import com.norrovan.melnero.NoteResponse
import com.norrovan.meetings.data.ScheduleMeetingProgramParticipation
import com.norrovan.meetings.data.ScheduleLocationText.ScheduleLocationTextUtil
import com.norrovan.meetings.data.response.ScheduleDetailsResponse
import com.norrovan.meetings.data.response.ScheduleProgramAgenda
import helpers.ParticipantHelper
import kotlinx.coroutines.delay
import app.schedule.config.ScheduleDetailProgramConfiguration
import app.event.model.ApplicableTag
import app.event.model.ProgramType
import agenda.AgendaType
import participation.ParticipantInfo
import participation.MeetingProgramAgendaParticipations
import app.schedule2.getAgendaStatus
import schedule.TimeSpan
import participation.MainProgramParticipant
import com.norrovan.meetings.data.ScheduleMeetingProgramParticipation.MainIndividualParticipation
import com.norrovan.meetings.data.ScheduleMeetingProgramParticipation.MainOrganisationParticipation
import participation.ProgramAgendaParticipant
import agenda.TimeWindow

object MeetingIndividualProgramAgendaStateBuilder : AgendaBuilder {

    /**
     * Builds one colleague card. The remind button needs both the caller's hasRemind flag and an
     * agenda status other than Completed, so a finished meeting never offers it. isAttendee only
     * changes how ParticipantHelper formats the name.
     */
    fun buildColleagueItem(
        isAttendee: Boolean,
        id: String,
        newParticipant: ParticipantInfo,
        uiCopiesProviderHolder: ScheduleDetailsViewModel,
        hasRemind: Boolean,
        agendaStatus: TimeSpan,
        scheduleDetails: ScheduleDetailsParcel,
    ) = ParticipantCellModel.ColleagueCellViewModel(
        id = id,
        name = ParticipantHelper.formatName(
            name = newParticipant.name,
            isAttendee = isAttendee,
            uiCopiesProvider = uiCopiesProviderHolder,
            scheduleDetails = scheduleDetails
        ),
        imageUrl = newParticipant.organization,
        jobTitle = newParticipant.jobTitle,
        showRemindButton = hasRemind && agendaStatus.allowsReminder
    )

    /**
     * Turns one main participation into its cards. An individual gives one card; an organization
     * gives its card plus a representative card when representative data is present. isAttendee is
     * true for the viewer's own participation, which hides email and popups. Any other
     * participation type throws IllegalStateException.
     */
    fun buildParticipantItems(
        isAttendee: Boolean,
        participant: MainProgramParticipant,
        uiCopiesProviderHolder: ScheduleDetailsViewModel,
        participationPolicy: TimeWindow,
        participationDurationMins: Int?,
        programType: ProgramType,
        scheduleDetails: ScheduleDetailsParcel,
    ): MutableList<ParticipantCellModel> {

        val meetingItems: MutableList<ParticipantCellModel> =
            when (participant) {
                is ScheduleMeetingProgramParticipation.MainIndividualParticipation -> {
                    val mainParticipation = participant
                    val mainIndividualParticipationData =
                        mainParticipation.mainParticipationData
                    // Email is shown only on others' cards and only when a minute count is given.
                    // With isAttendee false and participationDurationMins 10, the participation
                    // data's secondary text is used; with isAttendee true or null minutes, it is
                    // null. The popup appears only while the policy is TimeWindow.NotYetTime. In a
                    // connections program the reason is hidden on the viewer's own card.
                    mutableListOf(
                        ParticipantCellModel.IndividualCellViewModel(
                            id = participant.id,
                            name = ParticipantHelper.formatName(
                                name = mainIndividualParticipationData.name,
                                isAttendee = isAttendee,
                                uiCopiesProvider = uiCopiesProviderHolder,
                                scheduleDetails = scheduleDetails
                            ),
                            imageUrl = mainIndividualParticipationData.organization,
                            jobTitle = mainIndividualParticipationData.jobTitle,
                            eventOrganization = mainIndividualParticipationData.displayName,
                            ownerIdOfAssociate = participant.fullName,
                            reason = participant.reason,
                            email = if (isAttendee || participationDurationMins == null) {
                                null
                            } else {
                                // A missing participationData also leaves the email null.
                                participant.participationData?.secondaryText
                            },
                            emailClickable = if (isAttendee) {
                                false
                            } else {
                                // Clickable only when the main participation data has primary
                                // text.
                                ScheduleLocationTextUtil.hasPrimaryText(participant.mainParticipationData)
                            },
                            profileViewable = !isAttendee,
                            showEmailPopUp = if (isAttendee) {
                                false
                            } else {
                                participationPolicy is TimeWindow.NotYetTime
                            },
                            showEmailAfterMinutes = participationDurationMins,
                            hideReason = programType.isConnectionsProgram && isAttendee
                        )
                    )
                }

                is ScheduleMeetingProgramParticipation.MainOrganisationParticipation -> {
                    // Organization card, followed by the card of its representative when there is one
                    val mainParticipation = participant
                    val mainOrganizationParticipationData =
                        mainParticipation.organizationParticipationData

                    // The organization name falls back to an empty string when null.
                    mutableListOf<ParticipantCellModel>(
                        ParticipantCellModel.OrganizationCellViewModel(
                            id = participant.id,
                            name = mainOrganizationParticipationData.name.orEmpty(),
                            imageUrl = mainOrganizationParticipationData.defaultMainOrganizationParticipationData.participationData.logoLocation,
                            showEmailAfterMinutes = participationDurationMins,
                            organizationId = mainOrganizationParticipationData.organizationName,
                            reason = mainParticipation.reason,
                            showEmailPopUp = if (isAttendee) {
                                false
                            } else {
                                participationPolicy is TimeWindow.NotYetTime
                            },
                        )
                    ).apply {
                        // The representative card is added only when individual data exists, and
                        // it reuses the organization card's id. Its email follows the same
                        // attendee and minute rule as the individual card but is resolved through
                        // ScheduleLocationTextUtil.
                        participant.mainParticipationData?.let { individualData ->
                            add(
                                ParticipantCellModel.OrganizationRepCellViewModel(
                                    id = participant.id,
                                    name = ParticipantHelper.formatName(
                                        name = individualData.name,
                                        isAttendee = isAttendee,
                                        uiCopiesProvider = uiCopiesProviderHolder,
                                        scheduleDetails = scheduleDetails
                                    ),
                                    imageUrl = individualData.organization,
                                    jobTitle = individualData.jobTitle,
                                    norleVikId = individualData.subtitle,
                                    email = if (isAttendee || participationDurationMins == null) {
                                        null
                                    } else {
                                        ScheduleLocationTextUtil.resolveText(individualData)
                                    },
                                    emailClickable =
                                        !isAttendee &&
                                                ScheduleLocationTextUtil.hasPrimaryText(individualData),
                                    showEmailAfterMinutes = participationDurationMins
                                )
                            )
                        }
                    }
                }
                else -> throw IllegalStateException("This main type is not supported yet: $participant")
            }
        return meetingItems
    }

    override fun buildAgenda(
        response: ScheduleDetailsResponse,
        myEventParticipantId: String,
        dateUtilsType: DateRangeFormatter,
        appDataStore: SessionManager,
        uiCopiesProviderHolder: ScheduleDetailsViewModel,
        _eventFavouriteDescription: NoteResponse?,
        scheduleDetails: ScheduleDetailsParcel,
    ): AgendaData {
        // A non-meeting program configuration throws IllegalStateException here.
        val programConfiguration =
            response.programDetails as? ScheduleDetailProgramConfiguration.ScheduleDetailMeetingProgramConfiguration
                ?: throw IllegalStateException("Unknown program configuration found")
        // Hard cast: a non-meeting agenda throws ClassCastException.
        val agenda: ScheduleProgramAgenda.ScheduleMeetingProgramAgenda =
            response.participantAgenda as ScheduleProgramAgenda.ScheduleMeetingProgramAgenda

        // This status drives the remind buttons on all colleague cards.
        val programAgendaStatus = response.participantAgenda.getAgendaStatus(appDataStore)
        val viewerMode = scheduleDetails.viewerMode
        // Join availability decides whether the viewer's side gets a colleagues header, a manage
        // button and the empty view.
        val joinAvailability = agenda.getJoinAvailability(
            appDataStore = appDataStore,
            config = programConfiguration,
            position = response.registeredParticipantsInEventOrganization,
            viewerMode = viewerMode
        )
        val itemsGroup: MutableList<DetailsListItem> = mutableListOf<DetailsListItem>()
        val meetingParticipations = agenda.meetingParticipations
        val mainMyMainParticipant = meetingParticipations.myMainParticipant
        val myMainProgramParticipation =
            mainMyMainParticipant as? ScheduleMeetingProgramParticipation
        val secondMainParticipant = meetingParticipations.secondMainParticipant
        val mainOtherParticipant = meetingParticipations.firstMainParticipant
        // noShowState comes from getCheckInState only when the viewer has a program participation;
        // otherwise it is NoShowMark.NotAvailable.
        val preJoinState = if (myMainProgramParticipation != null) {

            agenda.getCheckInState(
                appDataStore = appDataStore,
                config = programConfiguration,
                viewerMode = viewerMode
            )
        } else {
            ScheduleDetailsViewModel.NoShowMark.NotAvailable
        }
        // This state becomes participationPolicy on every participant card, and its isOpen flag
        // picks the minute count below.
        val checkInState = agenda.getPreJoinState(
            appDataStore = appDataStore,
            config = programConfiguration,
            viewerMode = viewerMode
        )
        // An open state gives null minutes, which hides every email. Otherwise the configured
        // value is used, e.g. 15 lets non-viewer cards show their email with a 15-minute delay.
        val expectedParticipationMins =
            if (checkInState.isOpen) null else programConfiguration.showEmailAfterXMinutes
        // First main participant card, followed by its colleagues
        itemsGroup.addAll(
            buildParticipantItems(
                isAttendee = mainOtherParticipant == mainMyMainParticipant,
                participant = mainOtherParticipant,
                uiCopiesProviderHolder = uiCopiesProviderHolder,
                participationPolicy = checkInState,
                participationDurationMins = expectedParticipationMins,
                programType = programConfiguration.programType,
                scheduleDetails = scheduleDetails
            )
        )
        val myOtherColleagues = meetingParticipations.firstColleagues
        // The header and colleague cards are added only when the other side has colleagues. This
        // header never has a manage button, and these cards never get a remind button.
        if (myOtherColleagues.isNotEmpty()) {
            itemsGroup.add(
                DetailsListItem.ColleaguesHeaderItem(
                    copy = uiCopiesProviderHolder.uiCopiesProvider.formatCopy(
                        copyKey = ScheduleMessageKey.COLLEAGUE_LIST_TITLE
                    ),
                    showManageButton = false
                )
            )
            // Sorting by lower-cased name makes the card order independent of the response order.
            myOtherColleagues.sortedWith(ColleagueNameComparator()).forEachIndexed { index, i ->
                itemsGroup.add(
                    buildColleagueItem(
                        isAttendee = i == mainMyMainParticipant,
                        id = i.id,
                        newParticipant = i.participant,
                        uiCopiesProviderHolder = uiCopiesProviderHolder,
                        hasRemind = false,
                        agendaStatus = programAgendaStatus,
                        scheduleDetails = scheduleDetails,
                    )
                )
            }
        }
        // The loading item always sits between the two sides.
        itemsGroup.add(DetailsListItem.LoadingItem)
        itemsGroup.addAll(
            buildParticipantItems(
                isAttendee = secondMainParticipant == mainMyMainParticipant,
                participant = secondMainParticipant,
                uiCopiesProviderHolder = uiCopiesProviderHolder,
                participationPolicy = checkInState,
                participationDurationMins = expectedParticipationMins,
                programType = programConfiguration.programType,
                scheduleDetails = scheduleDetails
            )
        )
        val otherColleagues = meetingParticipations.secondColleagues
        // The viewer's side gets a header when it has colleagues or when joining is allowed for
        // the viewer's participant, so the empty view below still has a header. The manage button
        // needs OnGoing availability and a viewer that is not a ProgramAgendaParticipant.
        if (otherColleagues.isNotEmpty() || joinAvailability.isAllowedFor(mainMyMainParticipant)) {
            itemsGroup.add(
                DetailsListItem.ColleaguesHeaderItem(
                    copy = uiCopiesProviderHolder.uiCopiesProvider.formatCopy(
                        copyKey = ScheduleMessageKey.COLLEAGUE_LIST_TITLE
                    ),
                    showManageButton = joinAvailability is ParticipationPolicy.OnGoing
                            && mainMyMainParticipant !is ProgramAgendaParticipant
                )
            )
        }
        // The viewer's own colleagues get remind buttons when the viewer is not a
        // ProgramAgendaParticipant. With no colleagues, the empty view appears only if joining is
        // allowed; otherwise this side ends after its participant cards.
        if (otherColleagues.isNotEmpty()) {
            otherColleagues.sortedWith(ColleagueNameSecondaryComparator())
                .forEachIndexed { index, i ->
                    itemsGroup.add(
                        buildColleagueItem(
                            isAttendee = i == mainMyMainParticipant,
                            id = i.id,
                            newParticipant = i.participant,
                            uiCopiesProviderHolder = uiCopiesProviderHolder,
                            hasRemind = mainMyMainParticipant !is ProgramAgendaParticipant,
                            agendaStatus = programAgendaStatus,
                            scheduleDetails = scheduleDetails
                        )
                    )
                }
        } else if (joinAvailability.isAllowedFor(mainMyMainParticipant)) {
            itemsGroup.add(
                DetailsListItem.EmptyViewItem(
                    copy = uiCopiesProviderHolder.uiCopiesProvider.formatCopy(
                        copyKey = ScheduleMessageKey.COLLEAGUE_NOT_ADDED
                    )
                )
            )
        }
        // Null when the viewer is not a program participation.
        val norleVikTag = myMainProgramParticipation?.norleVikTag
        // A PURE_BUYER tag yields no sub-type adapter. Any other tag, or no program participation,
        // builds one from the agenda's sub types and the configuration.
        val adapter =
            when {
                norleVikTag != null && norleVikTag == ApplicableTag.PURE_BUYER -> null
                else -> ParticipantHelper.buildAgendaTypeAdapter(
                    types = agenda.data.subTypes,
                    uiCopiesProvider = uiCopiesProviderHolder,
                    settings = programConfiguration
                )
            }

        // Counts participant cards for participantsCount. Representative cards are left out, so an
        // organization with a representative counts once.
        val participantItems =
            itemsGroup.filterIsInstance<ParticipantCellModel>()
                .filter { it !is ParticipantCellModel.OrganizationRepCellViewModel }

        // The edit button shows only in a connections program where the other side is an
        // organization, the viewer is an individual and inProgressElapsed is false. Every other
        // case is Hidden.
        val meetingVisibility = if (programConfiguration.programType.isConnectionsProgram &&
            mainOtherParticipant is MainOrganisationParticipation &&
            mainMyMainParticipant is MainIndividualParticipation &&
            programConfiguration.inProgressElapsed.not()
        ) {
            when {
                // requireNotNull yields a non-null value of the property checked just above, for
                // the conflicted variant.
                scheduleDetails.conflictedMeeting != null -> MeetingVisibility.ShownWithConflictedMeeting(
                    requireNotNull(scheduleDetails.conflictedMeeting)
                )

                else -> MeetingVisibility.ShownWithoutConflictedMeeting
            }
        } else {
            MeetingVisibility.Hidden
        }

        // Date formatting needs dateUtilsType to be a LocaleDateFormatter or the cast throws.
        // cellViewModels gets a read-only copy of the list in the order built above.
        return AgendaData.MeetingAgendaDataLoaded(
            dateString = (dateUtilsType as LocaleDateFormatter).formatDate(agenda.data.time.timeFrom.toLocalDate()),
            timeFromToString = dateUtilsType.formatTimeBound(agenda.data.time, false),
            meetingParticipations = agenda.meetingParticipations,
            note = _eventFavouriteDescription?.noteText,
            subType = adapter,
            agendaType = AgendaType.MEETING,
            cellViewModels = itemsGroup.toList(),
            requestFollowupState = agenda.getMeetingState(
                appDataStore = appDataStore,
                config = programConfiguration,
                viewerMode = viewerMode
            ),
            noShowState = preJoinState,
            showNoShowAfterXMinutes = programConfiguration.showNoShowAfterXMinutes,
            participantsCount = participantItems.size,
            locationLabel = agenda.data.location?.summary,
            locationType = programConfiguration.participationLocationType,
            editButtonState = meetingVisibility,
            isNoteTakingAllowed = scheduleDetails.isParticipant
        )
    }

    /**
     * Schedules at most one refresh per call. It suspends until the earliest countdown among four
     * agenda states ends, then calls eventEmitter.
     */
    override suspend fun calculateAndInitiateDelayForStreamRefresh(
        response: ScheduleDetailsResponse,
        appDataStore: SessionManager,
        scheduleDetails: ScheduleDetailsParcel,
        eventEmitter: () -> Unit
    ) {
        // Observers never get a timed refresh.
        if (scheduleDetails.viewerMode.isObserver()) {
            return
        }
        val participantAgenda = response.participantAgenda
        // A non-meeting configuration or agenda ends the call quietly instead of throwing as
        // buildAgenda does.
        val programConfiguration =
            response.programDetails as? ScheduleDetailProgramConfiguration.ScheduleDetailMeetingProgramConfiguration ?: return
        if (participantAgenda !is ScheduleProgramAgenda.ScheduleMeetingProgramAgenda) return

        val checkInState = participantAgenda.getCheckInState(
            appDataStore = appDataStore,
            config = programConfiguration,
            viewerMode = scheduleDetails.viewerMode
        )
        val preMeetingState = participantAgenda.getPreJoinState(
            appDataStore = appDataStore,
            config = programConfiguration,
            viewerMode = scheduleDetails.viewerMode
        )
        val meetingState = participantAgenda.getMeetingState(
            appDataStore = appDataStore,
            config = programConfiguration,
            viewerMode = scheduleDetails.viewerMode
        )
        val availability = participantAgenda.getJoinAvailability(
            appDataStore = appDataStore,
            config = programConfiguration,
            position = response.registeredParticipantsInEventOrganization,
            viewerMode = scheduleDetails.viewerMode
        )
        // Only states that count down matter; the rest are dropped. With none left, nothing is
        // emitted.
        val states: List<Any> =
            listOfNotNull(
                checkInState,
                preMeetingState,
                meetingState,
                availability
            )
        // Wait for the state that changes first, then ask for a refresh
        val earliestAtState = states.mapNotNull { it.remainingMillis }.minOrNull()
        if (earliestAtState != null) {
            // delay is cancellable, so a cancelled calling coroutine never reaches the emit.
            delay(earliestAtState)
            eventEmitter()
        }
    }

}

/** The two sides of a meeting as this builder lists them: the other side first, then mine with my colleagues. */
private val MeetingProgramAgendaParticipations.myMainParticipant get() = participation
private val MeetingProgramAgendaParticipations.firstMainParticipant get() = otherMainParticipation
private val MeetingProgramAgendaParticipations.firstColleagues get() = otherColleagues
private val MeetingProgramAgendaParticipations.secondMainParticipant get() = mainParticipationFromMyOrg
private val MeetingProgramAgendaParticipations.secondColleagues get() = colleaguesFromMyOrg

/** Colleagues can be reminded until the meeting is over. */
private val TimeSpan.allowsReminder get() = this != TimeSpan.Completed

/** The millis until a state that counts down changes; null for a state that does not. */
private val Any.remainingMillis: Long?
    get() = when (this) {
        is timesource.TimeSource -> getTimeMillis()
        is app.timer.TimedState -> availableInMillis
        else -> null
    }
