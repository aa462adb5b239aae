package app.schedule3

import agenda.AgendaData
import agenda.JoinAvailability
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
import com.norrovan.meetings.data.ScheduleParticipationInfo
import com.norrovan.meetings.data.response.ScheduleDetailsResponse
import com.norrovan.meetings.data.response.ScheduleProgramAgenda
import helpers.ParticipantHelper
import kotlinx.coroutines.delay
import programdetails.ProgramDetails
import app.event.model.ApplicableTag
import app.event.model.ProgramType
import agenda.AgendaType
import participation.BaseParticipant
import schedulemodel.CopyKeyHolder
import participation.MainProgramParticipant as MainParticipant
import schedulemodel.MeetingGuestParticipant
import schedulemodel.MeetingHostParticipant
import participation.ProgramAgendaParticipant
import agenda.TimeWindow

/**
 * Agenda builder for meeting programs: two main participant blocks, each followed by its sorted
 * colleagues.
 */
object MeetingIndividualProgramAgendaStateBuilder : AgendaBuilder {

    /**
     * hasRemind is shown only when the caller asks for it and the agenda status also allows
     * reminders.
     */
    fun buildColleagueItem(
        isAttendee: Boolean,
        id: String,
        newParticipant: BaseParticipant,
        uiCopiesProviderHolder: ScheduleDetailsViewModel,
        hasRemind: Boolean,
        agendaStatus: CopyKeyHolder,
        scheduleDetails: ScheduleDetailsParcel,
    ) = ParticipantCellModel.ColleagueCellViewModel(
        id = id,
        name = ParticipantHelper.formatName(
            name = newParticipant.name,
            isAttendee = isAttendee,
            uiCopiesProvider = uiCopiesProviderHolder,
            scheduleDetails = scheduleDetails
        ),
        thumbnail = newParticipant.thumbnail,
        title = newParticipant.title,
        hasRemind = hasRemind && agendaStatus.allowsReminder
    )

    /**
     * Returns one card for an individual, or an organization card plus an optional representative
     * card. Any other participant type throws.
     */
    fun buildParticipantItems(
        isAttendee: Boolean,
        participant: MainParticipant,
        uiCopiesProviderHolder: ScheduleDetailsViewModel,
        participationPolicy: ParticipationPolicy,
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
                    mutableListOf(
                        ParticipantCellModel.IndividualCellViewModel(
                            id = participant.id,
                            name = ParticipantHelper.formatName(
                                name = mainIndividualParticipationData.name,
                                isAttendee = isAttendee,
                                uiCopiesProvider = uiCopiesProviderHolder,
                                scheduleDetails = scheduleDetails
                            ),
                            thumbnail = mainIndividualParticipationData.thumbnail,
                            title = mainIndividualParticipationData.title,
                            organizationName = mainIndividualParticipationData.organizationName,
                            actualName = participant.fullName,
                            viewOnlyReason = participant.reason,
                            additionalCopy = if (isAttendee || participationDurationMins == null) {
                                null
                            } else {
                                participant.participationData?.secondaryText
                            },
                            participationLooksPrivate = if (isAttendee) {
                                false
                            } else {
                                ScheduleParticipationInfo.anyHasMask(participant.mainParticipationData)
                            },
                            hasActionForCard = !isAttendee,
                            isLocked = if (isAttendee) {
                                false
                            } else {
                                participationPolicy is ParticipationPolicy.NotYetTime
                            },
                            participationDurationMins = participationDurationMins,
                            isTaggedNPP = programType.isConnectionsProgram() && isAttendee
                        )
                    )
                }

                is ScheduleMeetingProgramParticipation.MainOrganisationParticipation -> {
                    // Organization card, followed by the card of its representative when there is one
                    val mainParticipation = participant
                    val mainOrganizationParticipationData =
                        mainParticipation.organizationParticipationData

                    mutableListOf<ParticipantCellModel>(
                        ParticipantCellModel.OrganizationCellViewModel(
                            organizationID = participant.id,
                            organizationName = mainOrganizationParticipationData.name,
                            organizationThumbNail = mainOrganizationParticipationData.organization.logo.thumbnail,
                            participationDurationMins = participationDurationMins,
                            participationTag = mainOrganizationParticipationData.participationTag,
                            viewOnlyReason = mainParticipation.reason,
                            hasActionForCard = if (isAttendee) {
                                false
                            } else {
                                participationPolicy is ParticipationPolicy.NotYetTime
                            },
                        )
                    ).apply {
                        // The representative card is added only when individual data exists, so an
                        // organization gives one or two cards.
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
                                    thumbnail = individualData.thumbnail,
                                    title = individualData.title,
                                    organizationName = individualData.profile.organizationName,
                                    actualName = if (isAttendee || participationDurationMins == null) {
                                        null
                                    } else {
                                        ScheduleParticipationInfo.resolveText(individualData)
                                    },
                                    participationLooksPrivate =
                                        !isAttendee &&
                                                ScheduleParticipationInfo.anyHasMask(individualData),
                                    participationDurationMins = participationDurationMins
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
        // Throws when the program details are not a meeting configuration.
        val programConfiguration =
            response.programDetails as? ProgramDetails.ScheduleDetailMeetingConfiguration
                ?: throw IllegalStateException("Unknown program configuration found")
        // Unchecked cast: a non-meeting agenda throws ClassCastException.
        val agenda: ScheduleProgramAgenda.ScheduleMeetingProgramAgenda =
            response.participantAgenda as ScheduleProgramAgenda.ScheduleMeetingProgramAgenda

        val programAgendaStatus = response.participantAgenda.getAgendaStatus(appDataStore)
        val viewerMode = scheduleDetails.viewerMode
        val joinAvailability = agenda.getJoinAvailability(
            appDataStore = appDataStore,
            settings = programConfiguration,
            registeredParticipantsInEventOrganization = response.registeredParticipantsInEventOrganization,
            viewerMode = viewerMode
        )
        val itemsGroup: MutableList<DetailsListItem> = mutableListOf<DetailsListItem>()
        val meetingParticipations = agenda.meetingParticipations
        val mainMyMainParticipant = meetingParticipations.myMainParticipant
        val myMainProgramParticipation =
            mainMyMainParticipant as? ScheduleMeetingProgramParticipation
        val secondMainParticipant = meetingParticipations.secondMainParticipant
        val mainOtherParticipant = meetingParticipations.firstMainParticipant
        // A pre-join state only exists when the viewer's participant is a program participation.
        val preJoinState = if (myMainProgramParticipation != null) {

            agenda.getPreJoinState(
                appDataStore = appDataStore,
                settings = programConfiguration,
                viewerMode = viewerMode
            )
        } else {
            ScheduleDetailsViewModel.PreJoinState.NotApplicable
        }
        val checkInState = agenda.getCheckInState(
            appDataStore = appDataStore,
            settings = programConfiguration,
            viewerMode = viewerMode
        )
        // Once check-in is open, the expected duration is hidden from the cards.
        val expectedParticipationMins =
            if (checkInState.isOpen) null else programConfiguration.participationDurationMins
        // First main participant card, followed by its colleagues
        itemsGroup.addAll(
            buildParticipantItems(
                isAttendee = mainOtherParticipant == mainMyMainParticipant,
                participant = mainOtherParticipant,
                uiCopiesProviderHolder = uiCopiesProviderHolder,
                participationPolicy = checkInState,
                participationDurationMins = expectedParticipationMins,
                programType = programConfiguration.settings.programType,
                scheduleDetails = scheduleDetails
            )
        )
        val myOtherColleagues = meetingParticipations.firstColleagues
        if (myOtherColleagues.isNotEmpty()) {
            itemsGroup.add(
                DetailsListItem.ColleaguesHeaderItem(
                    title = uiCopiesProviderHolder.uiCopiesProvider.formatCopy(
                        key = ScheduleMessageKey.COLLEAGUE_LIST_TITLE
                    ),
                    showRemindIcon = false
                )
            )
            // The index is unused; colleagues are listed in case-insensitive name order.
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
        // Separates the first block from the second block in the list.
        itemsGroup.add(DetailsListItem.LoadingItem)
        itemsGroup.addAll(
            buildParticipantItems(
                isAttendee = secondMainParticipant == mainMyMainParticipant,
                participant = secondMainParticipant,
                uiCopiesProviderHolder = uiCopiesProviderHolder,
                participationPolicy = checkInState,
                participationDurationMins = expectedParticipationMins,
                programType = programConfiguration.settings.programType,
                scheduleDetails = scheduleDetails
            )
        )
        val otherColleagues = meetingParticipations.secondColleagues
        // A header is added for the second block when it has colleagues, or when the viewer may
        // still add some.
        if (otherColleagues.isNotEmpty() || joinAvailability.isAllowedFor(mainMyMainParticipant)) {
            itemsGroup.add(
                DetailsListItem.ColleaguesHeaderItem(
                    title = uiCopiesProviderHolder.uiCopiesProvider.formatCopy(
                        key = ScheduleMessageKey.COLLEAGUE_LIST_TITLE
                    ),
                    showRemindIcon = joinAvailability is JoinAvailability.ParticipationOnGoing
                            && mainMyMainParticipant !is ProgramAgendaParticipant
                )
            )
        }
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
                    message = uiCopiesProviderHolder.uiCopiesProvider.formatCopy(
                        key = ScheduleMessageKey.COLLEAGUE_NOT_ADDED
                    )
                )
            )
        }
        // Unchecked cast: throws ClassCastException when the viewer is not a program
        // participation.
        val norleVikTag = (mainMyMainParticipant as ScheduleMeetingProgramParticipation).norleVikTag
        val adapter =
            when {
                // PURE_BUYER viewers get no sub-type adapter.
                norleVikTag != null && norleVikTag == ApplicableTag.PURE_BUYER -> null
                else -> ParticipantHelper.buildAgendaTypeAdapter(
                    types = agenda.data.subTypes,
                    uiCopiesProvider = uiCopiesProviderHolder,
                    settings = programConfiguration
                )
            }

        // Counts participant cards, skipping representative cards, so an organization with a rep
        // counts once. Example: individual card plus organization card plus rep card counts 2.
        val participantItems =
            itemsGroup.filterIsInstance<ParticipantCellModel>()
                .filter { it !is ParticipantCellModel.OrganizationRepCellViewModel }

        // Shown only for a connections program where the other side hosts, the viewer is a guest,
        // and the in-progress window has not elapsed.
        val meetingVisibility = if (programConfiguration.settings.programType.isConnectionsProgram() &&
            mainOtherParticipant is MeetingHostParticipant &&
            mainMyMainParticipant is MeetingGuestParticipant &&
            programConfiguration.settings.isInProgressElapsed.not()
        ) {
            when {
                scheduleDetails.conflictedMeeting != null -> MeetingVisibility.ShownWithConflictedMeeting(
                    requireNotNull(scheduleDetails.conflictedMeeting)
                )

                else -> MeetingVisibility.ShownWithoutConflictedMeeting
            }
        } else {
            MeetingVisibility.Hidden
        }

        return AgendaData.MeetingAgendaDataLoaded(
            meetingDate = (dateUtilsType as LocaleDateFormatter).formatDate(agenda.data.time.timeFrom.toLocalDate()),
            meetingTime = dateUtilsType.formatTimeBound(agenda.data.time, false),
            meetingParticipations = agenda.meetingParticipations,
            myNote = _eventFavouriteDescription?.noteText,
            subTypeAdapter = adapter,
            agendaType = AgendaType.MEETING,
            items = itemsGroup.toList(),
            meetingState = agenda.getMeetingState(
                appDataStore = appDataStore,
                settings = programConfiguration,
                viewerMode = viewerMode
            ),
            preMeetingState = preJoinState,
            maxTeamMates = programConfiguration.maxTeamMates,
            otherTeamMatesCount = participantItems.size,
            meetingSummary = agenda.data.location?.summary,
            participationLocationType = programConfiguration.settings.participationLocationType,
            meetingVisibility = meetingVisibility,
            isParticipant = scheduleDetails.isParticipant
        )
    }

    override suspend fun calculateAndInitiateDelayForStreamRefresh(
        response: ScheduleDetailsResponse,
        appDataStore: SessionManager,
        scheduleDetails: ScheduleDetailsParcel,
        eventEmitter: () -> Unit
    ) {
        // View-only viewers never get a delayed refresh.
        if (scheduleDetails.viewerMode.isViewOnly()) {
            return
        }
        val participantAgenda = response.participantAgenda
        // Unlike buildAgenda, unexpected types end quietly here instead of throwing.
        val programConfiguration =
            response.programDetails as? ProgramDetails.ScheduleDetailMeetingConfiguration ?: return
        if (participantAgenda !is ScheduleProgramAgenda.ScheduleMeetingProgramAgenda) return

        val checkInState = participantAgenda.getCheckInState(
            appDataStore = appDataStore,
            settings = programConfiguration,
            viewerMode = scheduleDetails.viewerMode
        ) as? TimeWindow
        val preMeetingState = participantAgenda.getPreJoinState(
            appDataStore = appDataStore,
            settings = programConfiguration,
            viewerMode = scheduleDetails.viewerMode
        ) as? TimeWindow
        val meetingState = participantAgenda.getMeetingState(
            appDataStore = appDataStore,
            settings = programConfiguration,
            viewerMode = scheduleDetails.viewerMode
        ) as? TimeWindow
        val availability = participantAgenda.getJoinAvailability(
            appDataStore = appDataStore,
            settings = programConfiguration,
            registeredParticipantsInEventOrganization = response.registeredParticipantsInEventOrganization,
            viewerMode = scheduleDetails.viewerMode
        ) as? TimeWindow
        // Only states that are TimeWindows carry a countdown; the rest are dropped. With none
        // left, nothing is emitted.
        val states: List<TimeWindow> =
            listOfNotNull(
                checkInState,
                preMeetingState,
                meetingState,
                availability
            )
        // Wait for the state that changes first, then ask for a refresh
        val earliestAtState = states.minByOrNull { it.remainingMillis }
        if (earliestAtState != null) {
            delay(earliestAtState.remainingMillis)
            eventEmitter.emit()
        }
    }

}
