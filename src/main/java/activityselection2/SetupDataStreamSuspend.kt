/*
 * Turns the selector's user actions into state changes and selection store calls, by collecting
 * actionChannel on the IO dispatcher and updating the three MutableState holders passed in. Time
 * slot clicks toggle IDs in the on-screen selection. The agreement checkbox decides whether create
 * or update may run. Back either previews or closes, depending on whether the selection changed.
 * Create, update and delete run through launchSuspended with a formatted success message, call the
 * selection store, write the returned selection data back into the selection state, and report the
 * result through ActivitySelectionCallbacks.onSelected.
 */
package activityselection2

import app.sellano.ActivityResponseForSelection
import app.sellano.ActivitySelectionCallbacks
import app.sellano.SellaNoSelectionRepo
import app.sellano.SellaNoTimeSlotItem.SellaNoTimeSlotCellViewModel
import com.norrovan.ap.data.ActivitySelectionCreateRequest
import com.norrovan.ap.data.ActivitySelectionUpdateRequest
import app.activityselection.ActivityAction
import kotlinx.coroutines.Dispatchers
import androidx.compose.runtime.MutableState
import staticdata.UiCopyKey
import kotlinx.coroutines.withContext
import activityselection2.SellaNoTimeSlotSelectorViewModel.Action
import activityselection2.SellaNoTimeSlotSelectorViewModel.SelectionData
import activityselection2.SellaNoTimeSlotSelectorViewModel.UiState

/**
 * The call returns only when collection of actionChannel ends, so it occupies the calling
 * coroutine for as long as actions keep arriving.
 */
internal suspend fun SellaNoTimeSlotSelectorViewModel.setupDataStream(
    _uiState: MutableState<UiState>,
    _selectionState: MutableState<SelectionData>,
    _actionEnabledState: MutableState<Boolean>
) {
    // All collection and every state write below run inside this IO context.
    withContext(Dispatchers.IO) {
        // Each action is handled in the order it arrives; return@collect abandons only the current
        // action, and collection goes on with the next one.
        actionChannel.collect { action ->

            when (action) {
                is Action.TimeSlotClicked -> {
                    // Clicks are ignored unless the list has loaded.
                    val contentState = (_uiState.value as? UiState.ListLoaded)
                        ?: return@collect
                    // A position outside the list makes getOrNull return null, and a row that is
                    // not a time slot cell fails the cast, so both cases drop the click.
                    val timeSlotViewModel = contentState.timeSlotCellViewModels?.getOrNull(action.position)
                            as? SellaNoTimeSlotCellViewModel
                        ?: return@collect

                    // The current set is copied rather than changed in place, and a new set is
                    // assigned below. For example, with {3, 5} selected, clicking id 5 gives {3},
                    // and clicking id 7 then gives {3, 7}.
                    val mutableSelectedIds = _selectionState.value.selectedIdsOnUi.toMutableSet()
                    val selectedId = timeSlotViewModel.id

                    // Toggle the selection state
                    if (selectedId in mutableSelectedIds) {
                        // If the ID exists in the set, remove it
                        mutableSelectedIds.remove(selectedId)
                    } else {
                        // If the ID does not exist in the set, add it
                        mutableSelectedIds.add(selectedId)
                    }

                    // Create a new SelectionData instance with the updated set of selected IDs
                    _selectionState.value = _selectionState.value.copy(
                        selectedIdsOnUi = mutableSelectedIds.toSet()
                    )

                }

                // Only the on-screen selection decides the route: a changed selection emits on
                // previewEvents, an unchanged one emits on closeEvents.
                Action.BackClicked -> {
                    if(_selectionState.value.hasSelectionChanged()){
                        previewEvents.emit(Unit)
                    } else {
                        closeEvents.emit(Unit)
                    }

                }

                is Action.AgreementCheckChanged -> {
                    // Checking the box emits false on dismissEvents, while unchecking emits
                    // nothing. The matching true is emitted by CreateOrUpdate when it is blocked.
                    if(action.checked){
                        dismissEvents.emit(false)
                    }
                    _actionEnabledState.value = action.checked
                }

                // Runs only while the agreement flag is set. A non-null selectionData means a
                // saved selection exists and is updated; otherwise a new one is created.
                Action.CreateOrUpdate -> {
                    val actionEnabled = _actionEnabledState.value
                    if(actionEnabled){
                        showInProgress()
                        val selectionData = _selectionState.value.selectionData
                        if(selectionData != null){
                            val loadingMessageCopy = uiCopiesProvider.formatCopy(
                                ActivityAction.ACTIVITY_SELECTION_UPDATE_SUCCESS
                            )
                            // The success copy is formatted before the block is launched and is
                            // handed over together with a 200 ms delay.
                            launchSuspended(
                                loadingMessageCopy,
                                200
                            ){
                                // The id and uiVersion are read again from state inside the block;
                                // requireNotNull throws IllegalArgumentException if either is null
                                // at that moment.
                                val updateRequest = ActivitySelectionUpdateRequest(
                                    selectionId = requireNotNull(
                                        _selectionState.value.selectionData?.selectionId
                                    ),
                                    timeSlots = selectedTimeSlots(),
                                    eventParticipantId = state.eventParticipantId,
                                    uiVersion = requireNotNull(
                                        _selectionState.value.selectionData?.uiVersion
                                    )
                                )
                                val updateResponse = selectionStore.updateSelection(
                                    updateRequest
                                )
                                // Storing the returned selection data keeps the next
                                // CreateOrUpdate on the update branch, carrying whatever uiVersion
                                // the store sent back.
                                _selectionState.value = _selectionState.value.copy(
                                    selectionData = updateResponse.selectionData
                                )
                                // onSelected is nullable, so nothing is reported when no callback
                                // is registered.
                                ActivitySelectionCallbacks.onSelected?.invoke(
                                    updateResponse
                                )
                            }
                        } else {
                            val loadingMessageCopy = uiCopiesProvider.formatCopy(
                                ActivityAction.ACTIVITY_SELECTION_CREATE_SUCCESS
                            )
                            launchSuspended(
                                loadingMessageCopy,
                                200
                            ){
                                val createRequest = ActivitySelectionCreateRequest(
                                    activityId = state.activityResponse.activityData.activityId,
                                    eventParticipantId = state.eventParticipantId,
                                    timeSlots = selectedTimeSlots()
                                )

                                // After a create succeeds, selectionData becomes non-null, so the
                                // next CreateOrUpdate press takes the update branch.
                                val createResponse = selectionStore.createSelection(
                                    createRequest
                                )

                                _selectionState.value = _selectionState.value.copy(
                                    selectionData = createResponse.selectionData
                                )

                                ActivitySelectionCallbacks.onSelected?.invoke(
                                    createResponse
                                )
                            }
                        }
                    } else {
                        dismissEvents.emit(true)
                    }
                }

                is Action.Delete -> {
                    // This branch neither reads the agreement flag nor calls showInProgress.
                    val loadingMessageCopy = uiCopiesProvider.formatCopy(
                        ActivityAction.ACTIVITY_SELECTION_DELETE_SUCCESS
                    )
                    launchSuspended(
                        loadingMessageCopy,
                        200
                    ){
                        // Throws IllegalArgumentException when no saved selection exists.
                        val selectionId = requireNotNull(
                            _selectionState.value.selectionData?.selectionId
                        )
                        selectionStore.deleteSelection(
                            selectionId
                        )
                        // Clearing both fields empties the on-screen selection and makes the next
                        // CreateOrUpdate take the create branch.
                        _selectionState.value = _selectionState.value.copy(
                            selectionData = null,
                            selectedIdsOnUi = emptySet()
                        )
                        // Reports the deletion as the activity's data paired with a null
                        // selection.
                        ActivitySelectionCallbacks.onSelected?.invoke(
                            ActivityResponseForSelection(
                                activityData = state.activityResponse.activityData,
                                selectionData = null
                            )
                        )
                    }
                }
            }
        }
    }
}

/** The helper's launch as this file calls it: the success message and the loader's delay, no callbacks. */
private suspend fun SellaNoTimeSlotSelectorViewModel.launchSuspended(
    successText: String,
    delayMillis: Long,
    block: suspend () -> Unit
) = launchSuspended(this, UiCopyKey.OK, successText, delayMillis, null, null, block)
