/*
 * Loads a participant list for a parcel and lets the user share or unshare a selection with each
 * participant, publishing every result through a LiveData UiState. start must run before
 * itemClicked: it caches the parcel and moves state through Loading to Empty, DataLoaded or Error.
 * itemClicked acts only while state is DataLoaded. It calls the repository off the main thread,
 * logs an analytics event, then merges the changed item into the latest list on the main thread.
 * Every write to state goes through the main dispatcher.
 */
package share.selection.ui

import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParam
import app.analytics.Destination
import app.ui.ScopedViewModel
import app.ui.state.UiErrorException
import app.ui.state.UiErrorState
import com.norrovan.selections.shareselections.CreateShareSelectionRequest
import copies.CopyKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import staticdata.CopyKey
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey

/**
 * ScopedTaskRunner is delegated to a new ActionStateHelper created for each ViewModel instance.
 */
class ShareSelectionViewModel constructor(
    private val repository: ShareSelectionRepository,
    override val uiCopiesProvider: UiCopiesFormatter
) : ScopedViewModel(),
    ShareSelectionContract,
    UiCopiesHolder,
    ScopedTaskRunner by ActionStateHelper() {

    // to cache the current participant so that we can use it for sharing
    private var parcel: NorleVikParcel? = null

    /**
     * Loading is an object because it carries no data; the other three states carry what the UI
     * needs to render.
     */
    sealed class UiState {
        data class DataLoaded(val viewModels: List<ShareSelectionItemViewModel>) : UiState()
        data class Empty(val message: String) : UiState()
        data class Error(val type: UiErrorState) : UiState()
        object Loading : UiState()
    }

    /**
     * The property exposed to the UI so it can listen for changes
     */
    override val state: MutableLiveData<UiState> = MutableLiveData()

    /**
     * Loads the share selection participants for the given program participant parcel
     */
    override fun start(parcel: NorleVikParcel) {
        // Kept so itemClicked can fall back to the parcel's norleVikId when an item has none.
        this.parcel = parcel

        // Runs in viewModelScope, so the fetch is cancelled when the ViewModel is cleared; IO
        // keeps the repository call off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Loading is published before the delay and fetch, so calling start again shows
                // Loading again.
                updateState(UiState.Loading)
                // short delay before fetching
                delay(200L)

                // get data from repository and apply necessary sorting/transformation
                val response = repository.fetchShareSelectionParticipantsList(parcel.norleVikId)
                // An empty participant list produces Empty with a formatted message, never a
                // DataLoaded with no items.
                if (response.participants.isEmpty()) {
                    val message = uiCopiesProvider.formatCopy(CopyKeys.SHARE_SELECTION_EMPTY_MESSAGE)
                    updateState(UiState.Empty(message))
                } else {
                    // The comparison ignores case. For example, "adam West" and "Ben Ray" compare
                    // raw as 'B'(66) < 'a'(97), but lowercased "adam west" < "ben ray", so adam
                    // comes first.
                    val viewModels = response.participants
                        // sort by lowercase full name
                        .sortedWith { participant1, participant2 ->
                            val name1 =
                                "${participant1.firstName} ${participant1.lastName}".lowercase()
                            val name2 =
                                "${participant2.firstName} ${participant2.lastName}".lowercase()
                            name1.compareTo(name2)
                        }
                        // map to ShareSelectionItemViewModel
                        .map { participant ->
                            val name = "${participant.firstName} ${participant.lastName}"
                            // Every item gets the same response.byId; itemClicked later uses it as
                            // the first argument of a share request.
                            ShareSelectionItemViewModel(
                                name,
                                participant.selectionShareId,
                                response.byId,
                                participant.norleVikId
                            )
                        }
                    updateState(UiState.DataLoaded(viewModels))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception from the delay, fetch or formatting becomes an Error state built
                // by UiErrorException.fromThrowable.
                updateState(UiState.Error(UiErrorException.fromThrowable(uiCopiesProvider, e).errorState))
            }
        }
    }

    /**
     * LiveData.value may only be set on the main thread. Main.immediate runs inline when the
     * caller is already on main and dispatches otherwise.
     */
    private suspend fun updateState(newState: UiState) {
        withContext(Dispatchers.Main.immediate) {
            state.value = newState
        }
    }

    /**
     * Shares or unshares the selection of the participant at the given position
     */
    override fun itemClicked(position: Int) {
        // Making sure state is DataLoaded since we must have the data to make this call
        when ( val currentState = state.value) {
            is UiState.DataLoaded -> {
                // currentState is smart-cast to DataLoaded here; clicks in any other state are
                // ignored.
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        showInProgress()

                        // Reads the tapped item from the list captured when the click arrived.
                        // The result is merged into the latest list on the main thread, so
                        // overlapping clicks keep each other's updates.
                        val norleVikMap = currentState.viewModels
                        // position indexes the list as it was at click time, which is in the
                        // sorted order built by start.
                        val participantSelected = norleVikMap[position]

                        // A non-null selectionSharedId means the item is shared now, so this click
                        // takes the unshare branch; otherwise it shares.
                        val isShared = participantSelected.selectionSharedId != null
                        val updatedParticipant = if (isShared) {
                            // log unshare analytic
                            GlobalScope.launch(Dispatchers.Default) {
                                // Launched in GlobalScope and not awaited, so logging is not
                                // cancelled with the ViewModel and does not delay the repository
                                // call.
                                AnalyticsLogger.logAction(
                                    eventName = "MY_SELECTIONS_UNSHARE",
                                    params = mutableMapOf(
                                        AnalyticsParam.VALUE6.key to participantSelected.norleVikId
                                    )
                                )
                            }
                            // handle unsharing
                            repository.deletedSharedSelection(requireNotNull(participantSelected.selectionSharedId))
                            // The item built here replaces the old one in the merge below.
                            participantSelected.withSelectionSharedId(null)
                        } else {
                            // log share analytic
                            GlobalScope.launch(Dispatchers.Default) {
                                AnalyticsLogger.logAction(
                                    eventName = "MY_SELECTIONS_SHARE",
                                    params = mutableMapOf(
                                        AnalyticsParam.VALUE6.key to participantSelected.norleVikId
                                    )
                                )
                            }

                            // handle sharing
                            val shareRequest = CreateShareSelectionRequest(
                                participantSelected.byId ?: requireNotNull(parcel?.norleVikId),
                                participantSelected.norleVikId
                            )
                            // The request uses the item's byId, falling back to the parcel cached
                            // by start. If neither is present, requireNotNull throws and the catch
                            // reports it.
                            val response = repository.shareSelections(shareRequest)
                            // The returned id is stored on the item, so the next click on it takes
                            // the unshare branch.
                            participantSelected.withSelectionSharedId(response.selectionSharedId)
                        }

                        // Merging into the current DataLoaded list keeps concurrent updates. For
                        // example, if clicks on A and B overlap and A finishes first, state is
                        // [A', B]; B's merge then reads that list and yields [A', B']. If state
                        // has left DataLoaded, the captured list is used instead.
                        withContext(Dispatchers.Main.immediate) {
                            val latest = (state.value as? UiState.DataLoaded)?.viewModels
                                ?: currentState.viewModels
                            // update participant map
                            val newParticipants = latest.map { participant ->
                                if (participant.norleVikId == updatedParticipant.norleVikId) {
                                    // Matching is by norleVikId, so every item with that id is
                                    // replaced.
                                    updatedParticipant
                                } else
                                    participant
                            }

                            // update state values
                            state.value = UiState.DataLoaded(newParticipants)
                        }

                        // notify user
                        val key =
                            if (isShared) {
                                // isShared was captured before the call, so an item that was
                                // shared reports the unshare message.
                                CopyKeys.UNSHARE_SELECTION_SUCCESS
                            } else {
                                CopyKeys.SHARE_SELECTION_SUCCESS
                            }
                        // The message is formatted with the tapped item's name.
                        val message =
                            uiCopiesProvider.formatCopy(key, participantSelected.name)
                        // Success is reported only after state has been updated on the main
                        // thread.
                        notifyProgress(message)
                    } catch (e: Exception) {
                        // On any failure state is left unchanged, and the exception goes to
                        // reportError together with UiCopyKey.OK.
                        reportError(uiCopiesProvider, e, UiCopyKey.OK)
                    }
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    // -------------------------------------------------------------------------------------------
    // ScreenAnalytics overrides
    // -------------------------------------------------------------------------------------------
    override fun getDestination(): Destination = Destination.ShareSelectionDestination
    /**
     * The screen reports a fixed destination and no extra analytics parameters.
     */
    override fun getParams(): Map<String, String> = emptyMap()

}
