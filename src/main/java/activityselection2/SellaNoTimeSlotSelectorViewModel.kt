/*
 * Backs a screen for picking time slots and agreeing to terms for one activity. The public on*
 * handlers only push Action values into a one-slot shared flow. start() runs a Molecule presenter
 * that holds the selection and agreement state, hands that state to setupDataStream and
 * setupDataStreamCoroutine, and copies each value the presenter returns into uiState, which is
 * exposed as binding. Screen events go out on separate one-slot flows, and error, progress and
 * task handling is passed on to an ActionStateHelper.
 */
package activityselection2

import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import android.util.Log
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewModelScope
import app.cash.molecule.RecompositionMode
import com.norrovan.ap.data.ActivityData
import com.norrovan.ap.data.ActivitySelectionData
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.feedback.AssetContentType
import app.feedback.MultiFileItem
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import launch.ScopeHolder
import app.presenter.launchPresenter
import app.presenter.presenterScope
import app.sellano.SellaNoSelectionArgs
import app.sellano.SellaNoSelectionRepo
import app.sellano.SellaNoTimeSlotItem
import staticdata.CopyKey
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import app.events.store.EventRequestFactory
import app.ui.LocaleDateFormatter
import app.ui.ScopedViewModel
import actionstate.ActionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow

class SellaNoTimeSlotSelectorViewModel @AssistedInject constructor(
    @Assisted val state: SellaNoSelectionArgs,
    val mainContext: CoroutineContext,
    selectionRepository: SellaNoSelectionRepo,
    override val uiCopiesProvider: UiCopiesFormatter,
    localeDateFormatter: LocaleDateFormatter,
    override val uiContext: CoroutineContext,
    apPreferenceDataStoreProvider: EventRequestFactory
): ScopedViewModel(), UiCopiesHolder, SelectionView, ScopeHolder, ScopedTaskRunner {

    internal val selectionStore: SellaNoSelectionRepo = selectionRepository
    internal val dateRangeFormatter: LocaleDateFormatter = localeDateFormatter

    /**
     * Receives every reportError, notifyProgress, showInProgress, register and launchSuspended
     * call, and also supplies scope.
     */
    private val baseViewModel = ActionStateHelper()

    sealed interface UiState {
        data object None: UiState
        data class ListLoaded(
            val activityData: ActivityData,
            val timeSlotCellViewModels: List<SellaNoTimeSlotItem>?,
            val assetCellViewModels: List<MultiFileItem.FileCellViewModel>?,
            val selectTimeSlotInfoCopy: String,
            val doneButtonState: DoneButtonState,
            val showRemoveButton: Boolean,
            val isAgreementChecked: Boolean
        ): UiState
    }

    data class SelectionData(
        val selectionData: ActivitySelectionData?,
        val selectedIdsOnUi: Set<String>
    ) {
        /**
         * A null selectionData counts as no saved ids. For example, saved {"a"} against UI {"a"}
         * gives false, while UI {"a","b"} gives true.
         */
        fun hasSelectionChanged(): Boolean {
            val selectedIds = this.selectionData?.selectedTimeSlotIds ?: emptySet()
            val selectedIdsList = this.selectedIdsOnUi.toList()
            return selectedIds.toList() != selectedIdsList
        }
    }

    sealed interface DoneButtonState {
        object Hidden : DoneButtonState
        data class Disabled(val action: CopyKey) : DoneButtonState
        data class Visible(val action: CopyKey) : DoneButtonState
    }

    /**
     * With ContextClock, Molecule recomposes on the frame clock found in the coroutine context.
     * stateSaver hands this mode to the presenter.
     */
    val clockSource = RecompositionMode.ContextClock

    /**
     * Holds None until the presenter produces its first value.
     */
    private val uiState = MutableStateFlow<UiState>(UiState.None)
    override val binding get() = uiState.asStateFlow()

    sealed interface Action  {
        data class TimeSlotClicked(val position: Int): Action
        data class AgreementCheckChanged(val checked: Boolean): Action

        data object Delete: Action
        data object CreateOrUpdate: Action
        data object BackClicked: Action
    }

    /**
     * With no replay, anything emitted while no collector is subscribed is discarded. With a
     * subscriber, a slow collector keeps only the newest pending action.
     */
    private val _actionChannel = MutableSharedFlow<Action>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    //Actions events
    private val _dismissEvents = MutableSharedFlow<Boolean>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Like _dismissEvents, the close, preview, PDF and image flows each keep one pending event and
     * drop the older one. The PDF and image flows carry the asset URL.
     */
    private val _closeEvents = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val _previewEvents = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val _pdfOpenEvents = MutableSharedFlow<String>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val _videoOpenEvents = MutableSharedFlow<String>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    //Action events end

    override fun filterLabel(): SharedFlow<Boolean> = _dismissEvents.asSharedFlow()
    /**
     * The interface names map to flows as follows: filterLabel is dismiss, confirmLabel is close,
     * participantsLabel is preview, activitiesLabel is the PDF URLs, and selectedDatesLabel is the
     * image URLs.
     */
    override fun confirmLabel(): SharedFlow<Unit> = _closeEvents.asSharedFlow()
    override fun participantsLabel(): SharedFlow<Unit> = _previewEvents.asSharedFlow()
    override fun activitiesLabel(): SharedFlow<String> = _pdfOpenEvents.asSharedFlow()
    override fun selectedDatesLabel(): SharedFlow<String> = _videoOpenEvents.asSharedFlow()

    /** The streams that setupDataStream reads actions from and emits screen events on. */
    internal val actionChannel: SharedFlow<Action> get() = _actionChannel
    /**
     * These getters return the mutable flows themselves, not read-only views, so holders can emit
     * on them.
     */
    internal val dismissEvents get() = _dismissEvents
    internal val closeEvents get() = _closeEvents
    internal val previewEvents get() = _previewEvents

    /**
     * Built once per view model from the event id, and read only to seed the agreement flag in
     * start().
     */
    private val activeEventProvider = apPreferenceDataStoreProvider.createRequest(state.eventId)

    /**
     * Each call launches another presenter coroutine in viewModelScope, which stops when the view
     * model is cleared.
     */
    override fun start() {
        viewModelScope.launch(Dispatchers.IO) {
            launchPresenter(presenterScope()) {
                // The UI selection starts equal to the saved ids, so hasSelectionChanged is false
                // until the user changes something.
                val selectionDataState = remember {
                    val sd = state.activityResponse.selectionData
                    mutableStateOf(
                        SelectionData(
                        sd,
                        selectedIdsOnUi = sd?.selectedTimeSlotIds ?: emptySet()
                    ) )}

                // This state is the presenter's output. Whatever UiState is written here is what
                // reaches uiState and binding.
                val doneButtonStateState = remember { mutableStateOf<UiState>(UiState.None) }
                // Starts from the agreement flag stored for this event.
                val doneButtonState2 = remember { mutableStateOf(activeEventProvider.isApSelectionAgreementChecked) }

                // Keyed on Unit, this runs once for the life of the presenter composition.
                LaunchedEffect(Unit) {
                    setupDataStream(doneButtonStateState, _selectionState = selectionDataState, _actionEnabledState = doneButtonState2)
                }
                // Keyed on the selection value, this effect is cancelled and restarted each time a
                // new SelectionData is assigned to selectionDataState.
                LaunchedEffect(selectionDataState.value) {
                    setupDataStreamCoroutine(this@SellaNoTimeSlotSelectorViewModel, selectionState = selectionDataState, loadingState = doneButtonState2, resultState = doneButtonStateState)
                }
                // Reading the value here makes the presenter recompose, and emit again, whenever
                // it changes.
                doneButtonStateState.value
            }.collect { uiState.value = it }
        }
    }

    override val stateSaver: RecompositionMode
        get() = clockSource

    /** The presenter runs in the UI context the graph hands in. */
    override val scope2: CoroutineContext
        get() = uiContext

    /**
     * Each handler calls tryEmit and does not wait. If no collector is active, the action is lost.
     */
    override fun onAgreementCheckChanged(checked: Boolean) {
        _actionChannel.tryEmit(Action.AgreementCheckChanged(checked))
    }

    override fun onTimeSlotClicked(position: Int) {
        _actionChannel.tryEmit(Action.TimeSlotClicked(position))
    }

    /**
     * These overrides pass straight through to baseViewModel.
     */
    override fun reportError(uiCopiesProvider: UiCopiesFormatter, cause: Throwable, actionButtonCopyKey: CopyKey) {
        baseViewModel.reportError(uiCopiesProvider, cause, actionButtonCopyKey)
    }

    override fun notifyProgress(arg1: String?,  arg2: Long, arg3: Long) {
        baseViewModel.notifyProgress(arg1, arg2, arg3)
    }

    override fun showInProgress() {
        baseViewModel.showInProgress()
    }

    override val scope get() = baseViewModel.scope

    override fun register(errorState: ActionState.Error) = baseViewModel.register(errorState)

    override fun onBackClicked() {
        this._actionChannel.tryEmit(Action.BackClicked)
    }

    override fun onDoneClicked() {
        _actionChannel.tryEmit(Action.CreateOrUpdate)
    }

    override fun onDeleteConfirmed() {
        _actionChannel.tryEmit(Action.Delete)
    }

    override fun onFileClicked(index: Int) {
        // The index points into the argument's asset list. An index out of range throws instead of
        // emitting.
        val asd = state.activityResponse.activityData.assets
        val asset = asd[index]
        val url = asset.url
        // PDFs go to the activitiesLabel flow and images go to the selectedDatesLabel flow. Any
        // other content type is only logged and emits nothing.
        if (asset.contentType == AssetContentType.PDF) {
            _pdfOpenEvents.tryEmit(url)
        } else if(asset.contentType.isImage()) {
           _videoOpenEvents.tryEmit(url)
        } else {
            Log.e("SellaNoTimeSlotSelector", "Unknown content type")
        }
    }

    /**
     * Dagger supplies every constructor argument except the assisted SellaNoSelectionArgs.
     */
    @AssistedFactory
    fun interface ViewModelFactory {
        fun create(
           state: SellaNoSelectionArgs
        ): SellaNoTimeSlotSelectorViewModel
    }

    /**
     * Forwarded unchanged to baseViewModel, which owns the timeout, the callbacks and the
     * dismissal.
     */
    override suspend fun launchSuspended(
        uiCopiesHolder: UiCopiesHolder,
        taskId: CopyKey,
        callbacks: String,
        timeout: Long,
        onSuccess: (() -> Unit)?,
        onFailure: ((error: Exception) -> Unit)?,
        onDismiss: suspend () -> Unit
    ) = baseViewModel.launchSuspended(
        uiCopiesHolder,
        taskId,
        callbacks,
        timeout,
        onSuccess,
        onFailure,
        onDismiss
    )

    /** [Companion.selectedTimeSlots] of this view model. */
    internal fun selectedTimeSlots() = selectedTimeSlots(this)

    companion object {
        // When the activity has exactly one time slot, its id is returned whatever the UI shows.
        // Otherwise the ids come from the current ListLoaded state. For example, cells A selected
        // and B unselected, plus an item of another kind, give ["A"]. Before the list is loaded,
        // or when it is null, the result is empty.
        @JvmStatic
        fun selectedTimeSlots(viewModel: SellaNoTimeSlotSelectorViewModel): List<String>
         {
            return if (viewModel.state.activityResponse.activityData.timeSlots.size == 1) {
                viewModel.state.activityResponse.activityData.timeSlots.map { it.id }
            } else {
                val asd = (viewModel.uiState.value as? UiState.ListLoaded)?.timeSlotCellViewModels
                val id = asd

                if(id != null) {
                    id.asSequence()
                        .filterIsInstance<SellaNoTimeSlotItem.SellaNoTimeSlotCellViewModel>()
                        .filter { it.selected }
                        .map { it.id }
                        .toList()
                } else emptyList()
            }
        }
    }
}
