/*
 * Runs the contact list's event loop: it collects UI events from the view model, starting with a
 * synthetic Start, tracks each one and reacts by loading data, navigating, or rewriting the shared
 * stream data held in the produce-state scope. Each new load cancels the previous one, and
 * failures other than cancellation become an error state written to both the view model and the
 * result state. Every branch other than loading skips the event while the stream data is still
 * null.
 */
package contactlist

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import app.contacts.recent.ContactListCellViewModel
import app.ui.state.UiErrorException
import contactlist.ContactListViewModel.ContactListViewModelHelper.onItemClicked
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import contactdetail2.ContactDetailCallbacks
import contactdetail2.parseContactDetailArgs

class StreamDataResultFromState<E, M : ContactListRefreshSignal, Res : ContactListResponse<Res>>(
    private val viewModel: ContactListViewModel<E, M, Res>,
    private val resultState: MutableState<E>,
    private val stateRef: ProduceStateScope<ContactListStreamData<Res>?>,
) {
    suspend operator fun invoke() {
        // Holds the running load so the next load request can cancel it.
        var networkJob: Job? = null

        // onStart emits Start before any real event, so the first load begins as soon as
        // collection starts; collect returns only when the flow completes.
        viewModel.uiEvents().onStart { emit(UiEvent.Start) }.collect { event ->

            viewModel.trackEvent(event)
            // Handle error events - publish the default state
            if (event.showsError()) {
                val newState = viewModel.defaultState()
                viewModel.updateState(newState)
                resultState.value = newState
            }

            when (event) {
                UiEvent.Refresh, UiEvent.Start, UiEvent.Retry -> {
                    // Cancels any earlier load before launching the new one in the produce-state
                    // scope, so event collection keeps going while the load runs.
                    networkJob?.cancel()
                    networkJob = stateRef.launch {
                        try {
                            // coroutineScope makes failures of the task's child coroutines surface
                            // in this try block.
                            coroutineScope {
                                ConnectCallbackTask(stateRef = stateRef, viewModel = viewModel, event = event).invoke()
                            }
                        } catch (e: Exception) {
                            // Cancellation, as when a newer load replaces this one, is swallowed
                            // without a state change; other failures become an error state
                            // published to both holders.
                            if (e !is CancellationException) {
                                e.printStackTrace()
                                val newState = viewModel.errorResult(UiErrorException.fromThrowable(viewModel.uiProviders().uiCopiesProvider, e).errorState)
                                viewModel.updateState(newState)
                                resultState.value = newState
                            }
                        }
                    }
                }

                is UiEvent.NewContactNotificationReceived -> {
                    // Bookmark and note data are read once here, so the lookup lambdas below
                    // answer from this snapshot.
                    val streamData = stateRef.value ?: return@collect
                    val bookmarkedEntityIds = streamData.bookmarkedEntityIds
                    val entityVsNoteMap = streamData.entityVsNoteMap
                    val moshi = viewModel.moshi
                    val maxCharLimit = viewModel.maxCharLimit()
                    viewModel.onNewContactNotificationReceived()
                    val detailArgs = parseContactDetailArgs(
                        event.meta,
                        moshi,
                        { contactId: String -> contactId in bookmarkedEntityIds },
                        { contactId: String -> entityVsNoteMap[contactId] },
                        maxCharLimit,
                        ContactDetailCallbacks,
                    )
                    // Navigation happens only when parseContactDetailArgs returns args; the reload
                    // below is decided separately.
                    if (detailArgs != null) {
                        viewModel.noteRouter.navigateToDetail(detailArgs)
                    }
                    if (event.shouldReloadData) {
                        // Same load path as Refresh, passing Refresh as the event even though a
                        // notification triggered it.
                        networkJob?.cancel()
                        networkJob = stateRef.launch {
                            try {
                                coroutineScope {
                                    ConnectCallbackTask(stateRef = stateRef, viewModel = viewModel, event = UiEvent.Refresh).invoke()
                                }
                            } catch (e: Exception) {
                                if (e !is CancellationException) {
                                    e.printStackTrace()
                                    val newState = viewModel.errorResult(UiErrorException.fromThrowable(viewModel.uiProviders().uiCopiesProvider, e).errorState)
                                    viewModel.updateState(newState)
                                    resultState.value = newState
                                }
                            }
                        }
                    }
                }

                is UiEvent.BookMarkClicked -> {
                    val streamData = stateRef.value ?: return@collect
                    val currentRes = resultState.value
                    // The callback writes the toggled bookmark into the stream data read above,
                    // tagged with this click event.
                    viewModel.toggleBookmark(currentRes, event.position) { contactId, isBookmarked ->
                        stateRef.value = streamData.withBookmark(contactId, isBookmarked, event)
                    }
                }

                is UiEvent.BookMarkUpdated -> {
                    val streamData = stateRef.value ?: return@collect
                    // Applies a bookmark change made elsewhere, using the event's bookmakred flag.
                    stateRef.value = streamData.withBookmark(event.contactId, event.bookmakred, event)
                }

                is UiEvent.NoteUpdated -> {
                    val streamData = stateRef.value ?: return@collect
                    val contactId = event.contactId
                    val updatedMap = streamData.entityVsNoteMap.toMutableMap()
                    // A non-null note replaces the contact's entry and a null one removes it; e.g.
                    // a null note for contact "c1" drops key "c1".
                    event.updatedNoteResponse?.let { note ->
                        updatedMap[contactId] = note
                    } ?: run {
                        updatedMap.remove(contactId)
                    }
                    stateRef.value = streamData.copy(signal = event, entityVsNoteMap = updatedMap.toMap())
                }

                is UiEvent.ContactDeleted -> {
                    val streamData = stateRef.value ?: return@collect
                    val contactId = event.contactId

                    // Adding the deleted id to the response's bookmarked set keeps it out of
                    // SetupDataStreamJob's cells, while its note and stream-level bookmark entry
                    // are removed.
                    val updatedResponse = streamData.response.withBookmarks(
                        sharedEntityIds = (streamData.response.sharedEntityIds.toMutableSet().apply {
                            add(contactId)
                        }).toSet(),
                        bookmarkedEntityIds = (streamData.response.bookmarkedEntityIds.toMutableSet().apply {
                            add(contactId)
                        })
                    )

                    val newState = ContactListStreamData(
                        response = updatedResponse,
                        entityVsNoteMap = streamData.entityVsNoteMap.toMutableMap().apply { remove(contactId) }.toMap(),
                        bookmarkedEntityIds = streamData.bookmarkedEntityIds.toMutableSet().apply { remove(contactId) }.toSet(),
                        signal = event
                    )

                    stateRef.value = newState
                }

                is UiEvent.ChatClicked -> {
                    // Skips clicks until stream data exists, though only the current result state
                    // is used to find the item.
                    stateRef.value ?: return@collect
                    val currentResult = resultState.value
                    val participantProfile = ContactListViewModel.ContactListViewModelHelper.findItem(currentResult, event.position)
                    // Registration uses the item's participant details, with empty strings for a
                    // missing last name, job title and picture; an unmatched position does
                    // nothing.
                    participantProfile?.let {
                        viewModel.appActions().registerParticipant(
                            it.registrationParticipantId,
                            participantProfile.participant.firstName,
                            participantProfile.participant.lastName.orEmpty(),
                            participantProfile.participant.jobTitle.orEmpty(),
                            participantProfile.participant.organizationName,
                            participantProfile.participant.profilePictureLocation.orEmpty(),
                        )
                    }
                }
                UiEvent.ScanQrClicked -> {
                    val streamData = stateRef.value ?: return@collect
                    viewModel.openQrScanner(streamData)
                }

                is UiEvent.CardClicked -> {
                    val streamData = stateRef.value ?: return@collect
                    // Card and note clicks share onItemClicked; the final flag is true only for a
                    // note click.
                    viewModel.onItemClicked(resultState.value, streamData, event.position, false)
                }

                is UiEvent.NoteClicked -> {
                    val streamData = stateRef.value ?: return@collect
                    viewModel.onItemClicked(resultState.value, streamData, event.position, true)
                }

                is UiEvent.SignalEvent<*> -> {
                    val streamData = stateRef.value ?: return@collect
                    // The cast is unchecked because of type erasure, so the signal reaches
                    // dispatchEffect as M without a runtime check here.
                    @Suppress("UNCHECKED_CAST")
                    viewModel.dispatchEffect(event, event.signal as M, streamData)
                }
            }
        }
    }
}
