/*
 * Turns a stream of schedule-detail UI events into DetailStreamData values sent to a producer
 * scope. Start and Refresh fetch details and the note in parallel and emit both. The other events
 * read the cached details, log analytics, navigate or mutate through the view model, and feed any
 * updated agenda back through fetchAndEmit, which patches the cached details and emits them again.
 * Each emission with non-null details also relaunches the agenda build and cancels the previous
 * one. The view model's parcel must be set before the first event arrives, or collection fails
 * with an IllegalStateException.
 */
package app.schedule

import app.analytics.ActionType
import app.analytics.AnalyticsParam
import app.analytics.MeetingEvent
import app.followup.ScheduleDetailsParcel
import app.navigation.AgendaParcel
import app.navigation.ProfileParcel
import app.navigation.TimeSlotCallbacks
import app.navigation.TimeSlotParcel
import app.schedule.config.CompanyParticipation
import app.schedule.config.ExhibitorParticipation
import app.schedule.config.OrganisationParticipation
import app.schedule.config.ScheduleDetailProgramConfiguration
import app.schedule.config.SponsorParticipation
import com.norrovan.melnero.NoteResponse
import com.norrovan.meetings.data.ScheduleMeetingProgramParticipation
import com.norrovan.meetings.data.response.ScheduleDetailsResponse
import com.norrovan.meetings.data.response.ScheduleProgramAgenda
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Stores only the event source and the view model; all mutable state is local to a single invoke
 * call, so each call starts with an empty cache.
 */
class ToNetworkResponseLambda(
    private val flow: Flow<ScheduleDetailsViewModel.ScheduleDetailsEvent>,
    private val viewModel: ScheduleDetailsViewModel
) {
    /**
     * Suspends for as long as the event flow keeps emitting. An exception from any branch except
     * Refresh's loading ends collection and propagates out of invoke.
     */
    suspend operator fun invoke(
        scope: ProducerScope<ScheduleDetailsViewModel.DetailStreamData>
    ) {

        // Latest emitted details, null until the first successful load. Branches that need details
        // do nothing while it is null.
        var updateAgenda: ScheduleDetailsResponse? = null
        // Latest emitted note; fetchAndEmit re-sends it and openNote receives it as its starting
        // value.
        var notes: NoteResponse? = null
        // Job of the agenda build currently running, kept so the next emission can cancel it.
        var detailsRef: Job? = null

        suspend fun emitLocal(
            response: ScheduleDetailsResponse?,
            note: NoteResponse?
        ) {
            // Update our local reference so fetchAndEmit works next time
            updateAgenda = response
            // Both caches are set before send, so a callback that runs while send is suspended
            // already reads the new values.
            notes = note

            // send suspends while the channel cannot accept the value, which also pauses event
            // handling.
            scope.send(ScheduleDetailsViewModel.DetailStreamData(response, note))

            // Rebuild the agenda for the latest details
            updateAgenda?.let { details ->
                // Cancel the previous build job
                detailsRef?.cancel()

                // The build runs in the producer scope, so the collector does not wait for it.
                // When the response is null, the cache is cleared, no build starts, and any
                // running build is left alone.
                detailsRef = scope.launch {
                    viewModel.buildAgenda(details)
                }
            }
        }

        /**
         * Re-emits the cached details with the given agenda, without reloading them.
         */
        suspend fun fetchAndEmit(
            agenda: ScheduleProgramAgenda
        ) {
            // Nothing has loaded yet, so the agenda update is dropped and nothing is emitted.
            val currentAgendaDetails = updateAgenda ?: return

            // We just take what is already in memory and change 1 field.
            val updatedAgendaDetails = currentAgendaDetails.copy(
                item = agenda,
                location = currentAgendaDetails.location,
                participant = currentAgendaDetails.participant
            )

            // The cached note goes out with the new details, so an agenda update does not clear
            // it.
            emitLocal(
                updatedAgendaDetails,
                notes
            )
        }

        // Loads details and note concurrently, then emits both
        suspend fun loadAndEmit(parcel: ScheduleDetailsParcel) {
            // coroutineScope waits for both requests. If either fails, the other is cancelled and
            // the exception propagates, so nothing is emitted and both caches keep their old
            // values.
            val (details, note) = coroutineScope {
                val detailsRequest = async { viewModel.loadDetails(parcel) }
                val noteRequest = async { viewModel.loadNote(parcel) }
                Pair(detailsRequest.await(), noteRequest.await())
            }
            emitLocal(details, note)
        }

        flow.collect { event ->
            val parcel = viewModel.parcel ?: throw IllegalStateException("parcel not initialized")
            when (event) {
                ScheduleDetailsViewModel.ScheduleDetailsEvent.Start -> {
                    // A failure here is not caught, so a failed first load ends the whole
                    // collection.
                    loadAndEmit(parcel)
                }

                ScheduleDetailsViewModel.ScheduleDetailsEvent.Refresh -> {
                    // A failed refresh only signals refreshErrorEvents. Collection continues, and
                    // the cache still holds the earlier details and note.
                    try {
                        loadAndEmit(parcel)
                    } catch (e: Exception) {
                        viewModel.refreshErrorEvents.tryEmit(true)
                    }
                }

                is ScheduleDetailsViewModel.ScheduleDetailsEvent.UpdateStatus -> {
                    val details = updateAgenda
                    if (details != null) {
                        viewModel.updateStatus(details, parcel.scheduleId, event.status)
                    }
                }

                is ScheduleDetailsViewModel.ScheduleDetailsEvent.ShowMessage -> {
                    viewModel.messageEvents.post(Pair(event.code, event.message))
                }

                ScheduleDetailsViewModel.ScheduleDetailsEvent.Reschedule -> {
                    // return@collect skips only this event; the collector keeps running.
                    val details = updateAgenda ?: return@collect
                    val agenda = details.item
                    val meeting = agenda as? ScheduleProgramAgenda.Meeting ?: return@collect
                    val participants = meeting.participants
                    // Rescheduling needs a meeting whose main individual has a userId and whose
                    // main organisation is a MainOrganisationParticipation. If any of these is
                    // missing, the event is ignored.
                    val userId = (participants.mainIndividual as? ScheduleMeetingProgramParticipation.MainIndividualParticipation)
                        ?.individual?.person?.userId ?: return@collect
                    val organisation = participants.mainOrganisation as? ScheduleMeetingProgramParticipation.MainOrganisationParticipation
                        ?: return@collect

                    // Both callbacks are stored on the shared TimeSlotCallbacks object before the
                    // screen opens, and each Reschedule replaces the ones set by the previous
                    // Reschedule.
                    TimeSlotCallbacks.onAgendaIdSelected = AgendaIdCallbackLambda(parcel, viewModel)
                    // The lambda captures the details and meeting as they were when Reschedule was
                    // handled. Its work runs in the producer scope, so it is cancelled together
                    // with the producer.
                    TimeSlotCallbacks.onAgendaParcelSelected = { newAgendaParcel, _ ->
                        scope.launch {
                            val updatedAgenda = viewModel.rescheduleAgenda(details, meeting, newAgendaParcel)
                            parcel.callbacks.onAgendaUpdated?.invoke(updatedAgenda)
                            fetchAndEmit(updatedAgenda)
                        }
                    }

                    // The agenda parcel is built from the cached item's id, type, code and
                    // time-bound fields.
                    val agendaParcel = AgendaParcel(agenda.id, agenda.agendaType, agenda.agendaCode, agenda.timeBound)
                    viewModel.appActions.openTimeSlots(
                        TimeSlotParcel(
                            agendaParcel,
                            agenda.title,
                            userId,
                            organisation.organisationName,
                            meeting.details.location?.displayName,
                            organisation.organisationId,
                            false
                        )
                    )
                }

                is ScheduleDetailsViewModel.ScheduleDetailsEvent.ParticipantClick -> {
                    val details = updateAgenda
                    if (details != null) {
                        val meeting = details.item as? ScheduleProgramAgenda.Meeting
                        val participants = meeting?.participants
                        // Candidates are checked in this order: counterpart, mainOrganisation, the
                        // individuals, then the organisations. Nulls and non-participation entries
                        // are filtered out, and the first id match wins. For example, if the
                        // counterpart and an individual share the id, the counterpart is chosen.
                        val participation = participants?.let {
                            (listOf<Any?>(it.counterpart, it.mainOrganisation) + it.individuals + it.organisations)
                                .filterIsInstance<ScheduleMeetingProgramParticipation>()
                                .firstOrNull { candidate -> candidate.id == event.participantId }
                        }
                        // Only the two main participation types yield a profile id; any other
                        // match, or no match, ends handling of the event.
                        val profileId = when (participation) {
                            is ScheduleMeetingProgramParticipation.MainIndividualParticipation ->
                                participation.individual.profileId
                            is ScheduleMeetingProgramParticipation.MainOrganisationParticipation ->
                                participation.contactPerson?.profileId
                            else -> return@collect
                        }
                        // Nothing happens unless the details' location is a
                        // ScheduleDetailProgramConfiguration.
                        val configuration = details.location as? ScheduleDetailProgramConfiguration
                        if (configuration != null) {
                            // A non-empty profile id opens the profile. Otherwise the participant
                            // detail is requested by position, programId and groupIndex, but only
                            // when programId is not null.
                            if (!profileId.isNullOrEmpty()) {
                                viewModel.logEvent(
                                    MeetingEvent.ParticipantProfile,
                                    null,
                                    details.item,
                                    parcel.scheduleId,
                                    details.location
                                )
                                viewModel.openProfileEvents.tryEmit(profileId)
                            } else {
                                configuration.programId?.let { programId ->
                                    viewModel.participantDetailEvents.tryEmit(
                                        Triple(event.position, programId, event.groupIndex)
                                    )
                                }
                            }
                        }
                    }
                }

                is ScheduleDetailsViewModel.ScheduleDetailsEvent.ViewParticipant -> {
                    val details = updateAgenda
                    if (details != null) {
                        // The view is tracked before the profile opens, whatever the participation
                        // type.
                        viewModel.trackEvent(
                            MeetingEvent.ParticipantViewed,
                            ActionType.VIEWED,
                            details.item,
                            parcel.scheduleId,
                            details.location,
                            mapOf(AnalyticsParam.PROGRAM_PARTICIPANT_ID.key to event.participantId)
                        )
                        // organisationId stays null when the participation is not one of the three
                        // organisation kinds, or when an exhibitor participation has no exhibitor.
                        val organisation = details.item.participation as? OrganisationParticipation
                        val organisationId = when (organisation) {
                            is CompanyParticipation -> organisation.company.id
                            is ExhibitorParticipation -> organisation.exhibitor?.id
                            is SponsorParticipation -> organisation.sponsor.id
                            else -> null
                        }
                        viewModel.appActions.displayProfile(
                            ProfileParcel(event.participantId, organisationId, parcel.scheduleId, event.mode)
                        )
                    }
                }

                ScheduleDetailsViewModel.ScheduleDetailsEvent.ToggleFavourite -> {
                    val details = updateAgenda
                    if (details != null) {
                        val agenda = details.item
                        // Logging needs a ScheduleMeetingProgramParticipation, but the toggle
                        // below runs either way.
                        val participation = agenda.participation as? ScheduleMeetingProgramParticipation
                        if (participation != null) {
                            // The event name follows the current state: a participation that is
                            // already a favourite logs RemoveFavourite.
                            viewModel.logEvent(
                                if (participation.isFavourite) MeetingEvent.RemoveFavourite else MeetingEvent.AddFavourite,
                                null,
                                details.item,
                                parcel.scheduleId,
                                details.location
                            )
                        }
                        // On success, the caller's parcel callback hears about the change before
                        // the details are emitted again.
                        viewModel.toggleFavourite(agenda.participation) { updatedAgenda ->
                            parcel.callbacks.onAgendaUpdated?.invoke(updatedAgenda)
                            fetchAndEmit(updatedAgenda)
                        }
                    }
                }

                ScheduleDetailsViewModel.ScheduleDetailsEvent.OpenNote -> {
                    val details = updateAgenda
                    if (details != null) {
                        viewModel.logEvent(
                            MeetingEvent.Note,
                            ActionType.VIEWED,
                            details.item,
                            parcel.scheduleId,
                            details.location
                        )
                        // The result callback reads updateAgenda again at that moment instead of
                        // using the details captured here. This way a later load is not
                        // overwritten, and a note that arrives before any details is dropped.
                        viewModel.openNote(details.item.id, parcel.referenceId, notes) { note ->
                            val currentAgendaDetails = updateAgenda
                            if (currentAgendaDetails != null) {
                                emitLocal(currentAgendaDetails, note)
                            }
                        }
                    }
                }

                ScheduleDetailsViewModel.ScheduleDetailsEvent.ToggleReminder -> {
                    val details = updateAgenda
                    if (details != null) {
                        viewModel.logEvent(
                            MeetingEvent.Reminder,
                            null,
                            details.item,
                            parcel.scheduleId,
                            details.location
                        )
                        // The reminder is logged without a direction, and unlike favourites the
                        // parcel's onAgendaUpdated callback is not called.
                        viewModel.toggleReminder(details.item.participation) { updatedAgenda ->
                            fetchAndEmit(updatedAgenda)
                        }
                    }
                }

                ScheduleDetailsViewModel.ScheduleDetailsEvent.ManageColleagues -> {
                    val details = updateAgenda
                    if (details != null) {
                        // The full cached details are passed in, and the agenda the view model
                        // returns is emitted through fetchAndEmit.
                        viewModel.manageColleagues(details) { updatedAgenda ->
                            fetchAndEmit(updatedAgenda)
                        }
                    }
                }

                ScheduleDetailsViewModel.ScheduleDetailsEvent.Delete -> {
                    val details = updateAgenda
                    if (details != null) {
                        // After the delete, the caller is told the deleted item's id through
                        // onAgendaSelected, then closeEvents fires.
                        viewModel.deleteMeeting(details.item.participation) {
                            parcel.callbacks.onAgendaSelected?.invoke(details.item.id)
                            viewModel.closeEvents.tryEmit(Unit)
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Function object given to the time-slot screen for the case where an existing agenda id is
     * chosen instead of a rescheduled parcel.
     */
    class AgendaIdCallbackLambda(
        private val parcel: ScheduleDetailsParcel,
        private val viewModel: ScheduleDetailsViewModel
    ) : (String) -> Unit {
        override operator fun invoke(id: String) {
            parcel.callbacks.onAgendaSelected?.invoke(id)
            // The caller is notified before navigateBack is called with a count of 2.
            viewModel.appActions.navigateBack(2)
        }
    }

}
