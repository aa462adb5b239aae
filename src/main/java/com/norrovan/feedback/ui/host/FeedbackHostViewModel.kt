/*
 * Drives a multi-step feedback flow for one participant and exposes its progress as HostState
 * values through uiState. start and retryClicked both put the state into LoadingState and then
 * hand loading to SetupDataStreamLambda, while the screen's contents reach collectors through
 * retryEvents, read as formData. Next and Save clicks become NextClickedEvent emissions on
 * nextEvents. buildFormBehaviour turns each FeedbackFormProvider into the FormContent variant the
 * UI shows. FormSaveStrategy implementations save one step and name the Route that follows, and
 * progress, error and scoped-launch calls pass through to an ActionStateHelper.
 */
package com.norrovan.feedback.ui.host

import actionstate.ActionState
import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import androidx.lifecycle.viewModelScope
import app.event.model.ProgramType
import app.feedback.api.FeedbackRepo
import app.feedback.api.FeedbackRepository
import app.feedback2.FeedbackFormProvider
import app.feedback3.FeedbackType
import app.navigation.AppActions
import app.ui.LocaleDateFormatter
import app.ui.ScopedViewModel
import app.ui.listeners.AgendaTypeAdapter
import app.ui.state.UiErrorState
import com.norrovan.core.classes.TimeBound
import com.norrovan.feedback.data.request.SaveFormRequest
import com.norrovan.feedback.data.response.AgendaFeedbackForm
import com.norrovan.feedback.data.response.FeedbackResponseType
import com.norrovan.feedback.data.response.ProgramFeedbackForm
import com.squareup.moshi.Moshi
import feedback.FeedbackFormSource
import feedback.FeedbackIndividualMeetingFormData
import feedback.FeedbackOrganizationMeetingFormData
import feedback.FeedbackParticipantRef
import feedback.MeetingTopicSchedule
import formrequest.FormRequestBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.internal.operators.observable.ObservableHide
import staticdata.CopyKey
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey
import agenda.SubTypeData
import java.time.LocalDate

/**
 * Navigation and copy formatting come from constructor dependencies, and every ActionState-related
 * interface member is forwarded to delegate.
 */
class FeedbackHostViewModel constructor(
    val formRepository: FeedbackRepo,
    override val mainNavigationRouteHandler: AppActions,
    val moshi: Moshi,
    override val uiCopiesProvider: UiCopiesFormatter,
    private val dateFormatter: LocaleDateFormatter
) : ScopedViewModel(), FeedbackHostView, UiCopiesHolder, FeedbackFormSource, ScopedTaskRunner {

    /**
     * Owns the coroutine scope exposed as scope and performs the progress and error reporting for
     * showInProgress, notifyProgress and reportError.
     */
    private val delegate = ActionStateHelper()

    /**
     * With no replay, an event emitted while nothing collects is lost. With one extra slot and
     * DROP_OLDEST, emit never suspends, and a slow collector sees only the newest pending click.
     */
    val nextEvents = MutableSharedFlow<HostEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Replay of 1 lets a collector that subscribes late to formData still receive the latest
     * FormContent. A newer value replaces an unread older one instead of suspending the emitter.
     */
    val retryEvents = MutableSharedFlow<FormContent>(
        replay = 1, extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Carries bare Unit signals and is read by others only through stateFlow and _stateFlow, never
     * directly.
     */
    val stateEvents = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Returns a read-only view so the view can observe state without being able to set it.
     */
    override fun getEvents(): StateFlow<HostState> = uiState.asStateFlow()

    override val scope get() = delegate.scope
    private val stateFlow = stateEvents.asSharedFlow()

    override val formData: SharedFlow<FormContent>
        get() = retryEvents.asSharedFlow()

    /**
     * Moves from InitialState to LoadingState on start or retry; its later values depend on the
     * code that loads the data.
     */
    val uiState = MutableStateFlow<HostState>(HostState.InitialState)

    /**
     * The inner launch runs on viewModelScope rather than on the outer coroutine's scope, so the
     * loader is a sibling job and not a child. LoadingState is always set before the loader is
     * launched.
     */
    override fun start(participant: FeedbackParticipantRef) {
        viewModelScope.launch(Dispatchers.Default) {
            uiState.value = HostState.LoadingState
            viewModelScope.launch(
                Dispatchers.Default,
                block = SetupDataStreamLambda(this@FeedbackHostViewModel, participant)
            )
        }
    }

    /**
     * Takes exactly the same path as start, so a retry reloads everything from scratch behind a
     * fresh LoadingState.
     */
    override fun retryClicked(participant: FeedbackParticipantRef) {
        viewModelScope.launch(Dispatchers.Default) {
            uiState.value = HostState.LoadingState
            viewModelScope.launch(
                Dispatchers.Default,
                block = SetupDataStreamLambda(this@FeedbackHostViewModel, participant)
            )
        }
    }

    override val _stateFlow: SharedFlow<Unit>
        get() = stateFlow

    /**
     * Passes every argument to delegate unchanged, including the optional block and onError
     * callbacks.
     */
    override suspend fun launchSuspended(
        holder: UiCopiesHolder,
        copyKey: CopyKey,
        name: String,
        delayMillis: Long,
        block: (() -> Unit)?,
        onError: ((Exception) -> Unit)?,
        onCancel: suspend () -> Unit
    ): Unit = delegate.launchSuspended(holder, copyKey, name, delayMillis, block, onError, onCancel)

    override fun reportError(uiCopiesProvider: UiCopiesFormatter, e: Throwable, actionButtonCopyKey: CopyKey) {
        delegate.reportError(uiCopiesProvider, e, actionButtonCopyKey)
    }

    override fun showInProgress() {
        delegate.showInProgress()
    }

    override fun register(errorState: ActionState.Error) = delegate.register(errorState)

    /**
     * dismiss has an empty body, and leave only calls it, so neither of them changes uiState.
     */
    override fun dismiss() {}

    override fun leave() = dismiss()

    override fun notifyProgress(name: String?, uid: Long, count: Long) {
        delegate.notifyProgress(name, uid, count)
    }

    /**
     * Saving is not done here: it emits the same NextClickedEvent, and whoever collects nextEvents
     * decides whether a save happens.
     */
    fun onSaveClicked() = onNextClicked()

    /**
     * Uses Dispatchers.Default only to call the suspending emit; because the buffer drops the
     * oldest entry, this coroutine finishes at once.
     */
    override fun onNextClicked() {
        viewModelScope.launch(Dispatchers.Default) {
            nextEvents.emit(HostEvent.NextClickedEvent)
        }
    }

    /**
     * Agenda forms get a combined date label, and any provider type not matched here throws
     * IllegalArgumentException. speakersText fills timeFromToDisplayable for every agenda kind
     * except Activity.
     */
    fun buildFormBehaviour(form: FeedbackFormProvider, speakersText: String?): FormContent {
        return when (form) {
            is FeedbackResponseType.EventFeedbackForm -> {
                FormContent.EventForm(
                    eventName = form.formData.name,
                    formFields = form.formData.formFields,
                )
            }

            is ProgramFeedbackForm -> FormContent.ProgramForm(
                programName = form.formData.name,
                formFields = form.formData.formFields,
            )

            is AgendaFeedbackForm -> {
                val agenda = form.agendaDetail
                val time: TimeBound = agenda.time
                // Only the calendar date of timeFrom is used here; the time of day comes from
                // formatTimeBound on the whole TimeBound.
                val date: LocalDate = time.timeFrom.toLocalDate()
                // The label has the form "<formatted date> ( <formatted time range> )", with the
                // spaces inside the parentheses kept exactly as written.
                val dateStr =
                    dateFormatter.formatDate(date) + " ( " + dateFormatter.formatTimeBound(time, false) + " )"
                when (agenda) {
                    is FeedbackProgramAgenda.IndividualMeeting -> {
                        // The last name is added only when it is neither null nor empty; otherwise
                        // attendeeName is the first name alone.
                        val lastName = agenda.lastName
                        val attendeeName =
                            if (!lastName.isNullOrEmpty()) agenda.firstName + "" + lastName else agenda.firstName
                        // speakers is filled only when showTag is set, and even then
                        // resolveProgram can return null.
                        FormContent.SessionTypeForm(
                            sessionType = FeedbackIndividualMeetingFormData(
                                participantName = attendeeName,
                                jobProfile = agenda.jobTitle,
                                companyName = agenda.companyName,
                                dateTime = dateStr,
                            ),
                            formFields = form.formData.formFields,
                            noShow = agenda.markedAsNoShow,
                            markedAsNoShowText = uiCopiesProvider.formatCopy(
                                FeedbackType.MEETING_DID_NOT_HAPPEND,
                                *arrayOf()
                            ),
                            timeFromToDisplayable = speakersText,
                            speakers = if (agenda.showTag) resolveProgram(
                                agenda.programType,
                                agenda.subTypes
                            ) else null,
                        )
                    }

                    is FeedbackProgramAgenda.OrganizationMeeting -> {
                        // Carries only the company name and the date label, with no participant
                        // name or job title, unlike the individual meeting form.
                        FormContent.ProgramTypeForm(
                            programType = FeedbackOrganizationMeetingFormData(
                                companyName = agenda.companyName,
                                dateTime = dateStr,
                            ),
                            formFields = form.formData.formFields,
                            noShow = agenda.markedAsNoShow,
                            markedAsNoShowText = uiCopiesProvider.formatCopy(
                                FeedbackType.MEETING_DID_NOT_HAPPEND,
                                *arrayOf()
                            ),
                            timeFromToDisplayable = speakersText,
                            speakers = if (agenda.showTag) resolveProgram(
                                agenda.programType,
                                agenda.subTypes
                            ) else null,
                        )
                    }

                    is FeedbackProgramAgenda.Calvelor -> {
                        // Has no no-show flag, and its heading text comes from the TOPIC copy
                        // rather than the no-show copy.
                        FormContent.TopicForm(
                            topic = MeetingTopicSchedule(
                                topic = agenda.topic,
                                dateTime = dateStr,
                            ),
                            formFields = form.formData.formFields,
                            topicLocalized = uiCopiesProvider.formatCopy(FeedbackType.TOPIC, *arrayOf()),
                            timeFromToDisplayable = speakersText,
                            speakers = if (agenda.showTag) resolveProgram(
                                agenda.programType,
                                agenda.subTypes
                            ) else null,
                        )
                    }

                    is FeedbackProgramAgenda.Activity -> {
                        // The two label fields are swapped compared with the other branches:
                        // speakersText becomes dateLabel, and the computed date label becomes
                        // timeFromToDisplayable.
                        FormContent.SessionForm(
                            formFields = form.formData.formFields,
                            name = agenda.title,
                            location = agenda.location,
                            dateLabel = speakersText,
                            timeFromToDisplayable = dateStr,
                            noShow = agenda.markedAsNoShow,
                            markedAsNoShowText = uiCopiesProvider.formatCopy(
                                FeedbackType.MEETING_DID_NOT_HAPPEND,
                                *arrayOf()
                            ),
                        )
                    }
                }
            }
            else -> throw IllegalArgumentException("Unknown feedback form $form")
        }
    }

    companion object {
        // The first sub-type is shown only when it belongs to the given program type.
        fun resolveProgram(
            programType: ProgramType?,
            subTypes: List<AgendaTypeAdapter<SubTypeData>>,
        ): AgendaTypeAdapter<SubTypeData>? {
            // Only the first element is checked. For example, [PAID_MEETING, MODERATED_CALVELOR]
            // with CALVELOR_PROGRAM returns null, even though the second element would match. An
            // empty list, a null programType or any other sub-type value also returns null.
            val meetingType = subTypes.firstOrNull()
                ?.takeIf { type ->
                    when (type.value) {
                        SubTypeData.PAID_MEETING -> programType in setOf(
                            ProgramType.IN_PERSON_MEETUP_PROGRAM,
                            ProgramType.MEETUP_PROGRAM
                        )

                        SubTypeData.MODERATED_CALVELOR -> programType in setOf(ProgramType.CALVELOR_PROGRAM)
                        else -> false
                    }
                }
            return meetingType
        }
    }

    /**
     * FormRoute carries the index of the step to show, and FinishRoute ends the flow.
     */
    sealed interface Route {
        data class FormRoute(val displayableIndex: Int) : Route
        object FinishRoute : Route
    }

    sealed interface HostState {
        /**
         * totalForms gives the number of steps, and buttonTitle is the copy key for the primary
         * button label.
         */
        data class DataLoadedState(
            val rootRoute: Route,
            val buttonTitle: CopyKey,
            val totalForms: Int
        ) : HostState
        object DismissedState : HostState
        data class ErrorState(val errorType: UiErrorState) : HostState
        object InitialState : HostState
        object LoadingState : HostState
    }

    /**
     * Each strategy saves one step and gives the route that follows: a true result from save means
     * the flow may continue, false means the step failed.
     */
    interface FormSaveStrategy {
        val displayIndex: Int?
        val buttonTitle: CopyKey
        suspend fun save(
            participant: FeedbackParticipantRef,
            repository: FeedbackRepository,
            host: FeedbackHostViewModel,
            moshi: Moshi,
            copies: UiCopiesFormatter,
        ): Boolean

        fun toRoute(): Route

        /**
         * index is what toRoute uses, while displayIndex is kept separately and may be null.
         */
        class ActiveFormSaveStrategy(
            val behaviour: FormContent,
            val originalForm: FeedbackFormProvider,
            val index: Int,
            override val displayIndex: Int?,
            buttonTitle: UiCopyKey
        ) : FormSaveStrategy {
            /**
             * Stores the constructor's UiCopyKey under the wider CopyKey type the interface
             * requires.
             */
            override val buttonTitle: CopyKey = buttonTitle

            override suspend fun save(
                participant: FeedbackParticipantRef,
                repository: FeedbackRepository,
                host: FeedbackHostViewModel,
                moshi: Moshi,
                copies: UiCopiesFormatter,
            ): Boolean {
                // Shows progress and pauses 200 ms before sending, then reports CHANGES_SAVED and
                // pauses 100 ms before returning true. Any Exception is passed to reportError with
                // an Ok button, and the method returns false.
                try {
                    host.showInProgress()
                    delay(200L)
                    // The request always holds exactly one form request, built from originalForm
                    // using moshi.
                    val request = SaveFormRequest(
                        eventParticipantId = participant.eventParticipantId,
                        feedbackFormRequests = listOf(
                            FormRequestBuilder.build(
                                originalForm,
                                moshi
                            )
                        )
                    )
                    repository.saveForm(request)
                    host.notifyProgress(copies.formatCopy(UiCopyKey.CHANGES_SAVED))
                    delay(100L)
                    return true
                } catch (e: Exception) {
                    host.reportError(copies, e, UiCopyKey.Ok)
                }
                return false
            }

            override fun toRoute(): Route {
                return Route.FormRoute(index)
            }
        }

        /**
         * Stands for a step with nothing to save: save returns true without touching the
         * repository, the button reads DONE, and toRoute leads to FinishRoute.
         */
        object NoOpFormSaveStrategy : FormSaveStrategy {
            override val displayIndex: Int?
                get() = null
            override val buttonTitle: CopyKey
                get() = UiCopyKey.DONE

            override suspend fun save(
                participant: FeedbackParticipantRef,
                repository: FeedbackRepository,
                host: FeedbackHostViewModel,
                moshi: Moshi, copies: UiCopiesFormatter
            ): Boolean {
                return true
            }

            override fun toRoute(): Route {
                return Route.FinishRoute
            }
        }
    }

    /**
     * These events travel on nextEvents; this class emits only NextClickedEvent.
     */
    sealed interface HostEvent {
        object NextClickedEvent : HostEvent
        object RetryClickedEvent : HostEvent
    }
}
