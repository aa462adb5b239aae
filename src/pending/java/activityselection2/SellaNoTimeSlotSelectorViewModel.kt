package activityselection2

import actionstate.BaseViewModel
import actionstate.ScopedTaskRunner
import android.util.Log
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewModelScope
import app.cash.molecule.RecompositionClock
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
import presentation.launchPresenter
import presentation.presenterScope
import app.sellano.SellaNoSelectionArgs
import app.sellano.SellaNoSelectionRepo
import selection.AssociatedProgramSelectionRepoImpl
import app.sellano.SellaNoTimeSlotItem
import staticdata.CopyKey
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import app.events.store.EventRequestFactory
import app.ui.LocaleDateFormatter
import viewmodel.LocaleDateFormatterImpl
import app.ui.ScopedViewModel

class SellaNoTimeSlotSelectorViewModel @AssistedInject constructor(
    @Assisted val state: SellaNoSelectionArgs,
    override val coroutineScope: CoroutineContext,
    selectionRepository: AssociatedProgramSelectionRepoImpl,
    override val uiCopiesProvider: UiCopiesFormatter,
    localeDateFormatter: LocaleDateFormatterImpl,
    override val uiContext: CoroutineContext,
    apPreferenceDataStoreProvider: EventRequestFactory
): ScopedViewModel(), UiCopiesHolder, SelectionView, ScopeHolder, ScopedTaskRunner {

    private val selectionStore: SellaNoSelectionRepo = selectionRepository
    private val eventBus: LocaleDateFormatter = localeDateFormatter

    private val baseViewModel = BaseViewModel()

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

    data class StreamData(
        val selectionData: ActivitySelectionData?,
        val selectedIdsOnUi: Set<String>
    ) {
        fun hasSelectionChanged(): Boolean {
            val selectedIds = this.selectionData?.selectedTimeSlotIds ?: emptySet()
            val selectedIdsList = this.selectedIdsOnUi.toList()
            // Compares as lists, so two sets with the same ids in a different iteration order
            // count as changed; an absent selectionData counts as an empty selection.
            return selectedIds.toList() != selectedIdsList
        }
    }

    sealed interface DoneButtonState {
        object Hidden : DoneButtonState
        data class Disabled(val copyKey: CopyKey) : DoneButtonState
        data class Visible(val copyKey: CopyKey) : DoneButtonState
    }

    val clockSource = RecompositionClock.ContextClock

    private val uiState = MutableStateFlow<UiState>(UiState.None)
    override val binding get() = c5.f_2.p(uiState)

    sealed interface Action  {
        data class TimeSlotClicked(val position: Int): Action
        data class AgreementCheckChanged(val checked: Boolean): Action

        data object Delete: Action
        data object CreateOrUpdate: Action
        data object BackClicked: Action
    }

    /**
     * Holds one pending action beyond any collector; if another arrives before it is taken, the
     * older one is discarded and tryEmit still succeeds.
     */
    private val _actionChannel = MutableSharedFlow<Action>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    //Actions events
    private val _dismissEvents = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val _closeEvents = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val _previewEvents = MutableSharedFlow<String>(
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

    override val dismissEventsFlow: SharedFlow<Unit> get() = _dismissEvents.asSharedFlow()
    override val closeEventsFlow: SharedFlow<Unit> get() = _closeEvents.asSharedFlow()
    override val previewEventsFlow: SharedFlow<String> get() = _previewEvents.asSharedFlow()
    override val pdfOpenEventsFlow: SharedFlow<String> get() = _pdfOpenEvents.asSharedFlow()
    override val videoOpenEventsFlow: SharedFlow<String> get() = _videoOpenEvents.asSharedFlow()

    private val activeEventProvider = apPreferenceDataStoreProvider.createRequest(state.eventId)

    override fun start() {
        viewModelScope.launch(ev.t0_2.b) {
            launchPresenter(presenterScope()) {
                // The initial on-screen selection mirrors the stored one, so hasSelectionChanged
                // starts out false; with no stored selection both sides start empty.
                val selectionDataState = remember {
                    val sd = state.activityResponse.selectionData
                    mutableStateOf(
                        StreamData(
                        sd,
                        selectedIdsOnUi = sd?.selectedTimeSlotIds ?: emptySet()
                    ) )}

                val doneButtonStateState = remember { mutableStateOf<UiState>(UiState.None) }
                val doneButtonState2 = remember { mutableStateOf(activeEventProvider.read()) }

                // Keyed on Unit, this runs once for the life of the presenter composition.
                LaunchedEffect(Unit) {
                    SetupDataStreamSuspend(doneButtonStateState, selectionStateHolder = selectionDataState, doneButtonHolder = doneButtonState2)
                }
                // Keyed on the selection value, this effect is cancelled and restarted each time a
                // new StreamData is assigned to selectionDataState.
                LaunchedEffect(selectionDataState.value) {
                    SetupDataStreamCoroutine(selectionStateHolder = selectionDataState, doneButtonStateHolder = doneButtonState2, currentState = doneButtonStateState)
                }
                // The presenter emits whatever UiState the effects last wrote into
                // doneButtonStateState, starting from None.
                doneButtonStateState.value
            }.collect { uiState.value = it }
        }
    }

    override val stateSaverValue: RecompositionClock
        get() = clockSource

    /**
     * The boolean is forwarded as the agreement checkbox state; emission uses tryEmit, so it never
     * suspends.
     */
    override fun setRefreshing(refreshing: Boolean) {
        _actionChannel.tryEmit(Action.AgreementCheckChanged(refreshing))
    }

    /**
     * The int is forwarded as the clicked time slot position.
     */
    override fun setProgress(progress: Int) {
        _actionChannel.tryEmit(Action.TimeSlotClicked(progress))
    }

    override fun reportError(uiCopiesProvider: UiCopiesFormatter, cause: Throwable?, actionButtonCopyKey: CopyKey) {
        baseViewModel.reportError(uiCopiesProvider, cause, actionButtonCopyKey)
    }

    override fun notifyProgress(arg1: String,  arg2: Long, arg3: Long) {
        baseViewModel.notifyProgress(arg1, arg2, arg3)
    }

    override fun dismiss4() {
        baseViewModel.dismiss4()
    }

    override fun errorEvents() = baseViewModel.errorEvents()

    override fun hideLoading() {
        this._actionChannel.tryEmit(Action.BackClicked)
    }

    override fun showLoading() {
        _actionChannel.tryEmit(Action.CreateOrUpdate)
    }

    override fun showEmptyState() {
        _actionChannel.tryEmit(Action.Delete)
    }

    /**
     * index must be a valid position in the activity's asset list, otherwise the lookup throws.
     * PDFs and video types each go to their own event stream; any other content type is only
     * logged and emits nothing.
     */
    override fun setSelectedTab(index: Int) {
        val asd = state.activityResponse.activityData.assets
        val asset = asd[index]
        val url = asset.url
        if (asset.contentType == AssetContentType.PDF) {
            _pdfOpenEvents.tryEmit(url)
        } else if(asset.contentType.isVideo()) {
           _videoOpenEvents.tryEmit(url)
        } else {
            Log.e("SellaNoTimeSlotSelector", "Unknown content type")
        }
    }

    @AssistedFactory
    fun interface ViewModelFactory {
        fun create(
           state: SellaNoSelectionArgs
        ): SellaNoTimeSlotSelectorViewModel
    }

    override suspend fun SuspendedInit(
        uiCopiesHolder: UiCopiesHolder,
        taskId: CopyKey,
        callbacks: String,
        timeout: Long,
        onSuccess: () -> Unit,
        onFailure: (error: Exception) -> Unit,
        onDismiss: suspend () -> Unit
    ) = baseViewModel.SuspendedInit(
        uiCopiesHolder,
        taskId,
        callbacks,
        timeout,
        onSuccess,
        onFailure,
        onDismiss
    )

    companion object {
        @JvmStatic
        fun selectedTimeSlots(viewModel: SellaNoTimeSlotSelectorViewModel): List<String>
         {
            // With exactly one time slot, that slot counts as selected whatever the UI shows.
            return if (viewModel.state.activityResponse.activityData.timeSlots.size == 1) {
                viewModel.state.activityResponse.activityData.timeSlots.map { it.id }
            } else {
                // Before the list has loaded, or when it carries no time slot cells, the result is
                // an empty list.
                val asd = (viewModel.uiState.value as? UiState.ListLoaded)?.timeSlotCellViewModels
                val id = asd

                if(id != null) {
                    // Non-cell entries in the list are skipped; ids come back in list order.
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
