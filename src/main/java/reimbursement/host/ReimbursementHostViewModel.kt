/*
 * On start, the form details and the display note are loaded in parallel. The view model then
 * publishes a state: loading, an error, or loaded with the route to show. The route is ExitEvent
 * when details were already submitted; otherwise it is the payment form with empty saved details.
 * Navigation and retry requests go out through shared flows that replay one value, so a collector
 * that subscribes late still gets the last one. start must run before anything reads parcel or
 * originalResponse, because both are lateinit.
 */
package reimbursement.host

import androidx.lifecycle.viewModelScope
import app.analytics.Destination
import app.displaynote.DisplayNoteInfo
import app.displaynote.DisplayNoteRepo
import app.navigation.AppActions
import app.paymentdetails.SavedPaymentDetails
import app.paymentdetails.SharedHolder
import app.reimbursement.ReimbursementHostRepo
import app.reimbursement.parcel.NorleVikParcel
import app.ui.ScopedViewModel
import app.ui.state.UiErrorException
import app.ui.state.UiErrorState
import com.norrovan.base.displaynote.DisplayNoteViewType
import com.norrovan.reimbursement.data.ReimbursementDetailsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import staticdata.UiCopiesFormatter

class ReimbursementHostViewModel(
    private val repository: ReimbursementHostRepo,
    private val displayNoteService: DisplayNoteRepo,
    private val mainNavigationRouteHandler: AppActions,
    private val uiCopiesProvider: UiCopiesFormatter,
) : ScopedViewModel(), ReimbursementHostContract, ReimbursementHostView {

    override fun markStarted() {
        started = true
    }

    override fun isStarted(): Boolean {
        return started
    }

    /** analytics data: */
    override fun getDestination(): Destination =
        Destination.ReimbursementDestination

    /**
     * start assigns this. Reading it before the first successful load throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var originalResponse: ReimbursementDetailsResponse
    /**
     * It stays null until a load finishes, and it is also null when the note request fails.
     */
    override var displayNote: DisplayNoteInfo? = null
        private set
    /**
     * This is a plain field of the view model, so it survives a fragment re-creation that keeps
     * the same view model.
     */
    private var started = false

    override fun navigateToPaymentDetails(parcel: SavedPaymentDetails) {
        // tryEmit does not suspend. With a spare buffer and DROP_OLDEST it replaces an older
        // undelivered event instead of failing.
        _events.tryEmit(NavigationEvent.PaymentDetails(parcel))
    }

    /**
     * The parcel is kept so that RetryAction can restart the load for the same claim.
     */
    override lateinit var parcel: NorleVikParcel
        private set
    private val pendingEvents = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Because of replay = 1, each new collector immediately receives the last navigation event
     * again.
     */
    private val _events = MutableSharedFlow<NavigationEvent>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override val events: SharedFlow<NavigationEvent>
        get() = _events.asSharedFlow()

    override fun getParams(): Map<String, String> =
        emptyMap()

    sealed interface ReimbursementHostState {
        object LoadingState : ReimbursementHostState
        data class Error(val errorType: UiErrorState) : ReimbursementHostState
        data class DataLoaded(val route: NavigationEvent) : ReimbursementHostState
    }

    override fun start(parcel: NorleVikParcel) {
        this.parcel = parcel
        // Loading first, as a retry does: a re-created host reloads the claim, and the route it
        // gives, equal to the last one, would not be published again to rebuild the list from it.
        _state.value = ReimbursementHostState.LoadingState
        // Both requests run on IO. Writing StateFlow.value from that thread is allowed.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // If either async fails, coroutineScope cancels the other and rethrows here, and
                // the catch below handles it.
                coroutineScope {
                    val reimbursementDeferred = async {
                        repository.getReimbursementFormDetails(this@ReimbursementHostViewModel.parcel.norleVikId)
                    }
                    // getOrNull turns a failed note into null, so the note alone never fails the
                    // load.
                    val displayNoteDeferred = async { displayNoteService.getDisplayNote(
                        this@ReimbursementHostViewModel.parcel.programId, DisplayNoteViewType.REIMBURSEMENT).getOrNull() }
                    // Both requests are already running by this point, so the order of the awaits
                    // costs no time.
                    originalResponse = reimbursementDeferred.await()
                    displayNote = displayNoteDeferred.await()

                    // For example, a submitted claim gives DataLoaded(ExitEvent), while an
                    // unsubmitted one gives DataLoaded(PaymentDetails(SavedPaymentDetails())).
                    if (originalResponse.reimbursementDetailSubmitted) {
                        _state.value = ReimbursementHostState.DataLoaded(
                            NavigationEvent.ExitEvent
                        )
                    } else {
                        // This registers the reload action only on the form branch, so code that
                        // reads SharedHolder.listener can restart this load.
                        SharedHolder.listener = retryAction
                        _state.value = ReimbursementHostState.DataLoaded(
                            NavigationEvent.PaymentDetails(
                                SavedPaymentDetails()
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Every exception is mapped to a UiErrorState using the copy formatter.
                val exception =
                    UiErrorException.UiErrorMapper.fromThrowable(
                        uiCopiesProvider,
                        e
                    ).errorState
                _state.value = ReimbursementHostState.Error(
                    exception
                )
            }
        }
    }

    /**
     * With replay = 1, a retry requested while nothing is collecting reaches the next collector.
     */
    private val _retryEvents = MutableSharedFlow<Unit>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override val retryEvents: SharedFlow<Unit>
        get() = _retryEvents.asSharedFlow()

    /**
     * It is internal so that RetryAction can reset it. Starting at LoadingState means observers
     * see loading before start runs.
     */
    internal val _state =
        MutableStateFlow<ReimbursementHostState>(ReimbursementHostState.LoadingState)
    override val state: StateFlow<ReimbursementHostState>
        get() = _state.asStateFlow()

    /**
     * This is created once per view model, so every load registers the same instance.
     */
    private val retryAction = RetryAction(this)
    /**
     * This only signals whoever collects retryEvents. Unlike RetryAction, it does not reload
     * anything itself.
     */
    override fun retry() {
        _retryEvents.tryEmit(Unit)
    }
}
