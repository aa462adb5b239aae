/*
 * Backs the More screen: builds a DataState from the session's registered participant and a list
 * of menu items, publishes it through state, and passes taps on as events. showActions stores the
 * parcel and, after a short delay, publishes its items; profile and preference updates republish
 * with the current items. setSelectedPosition installs handlers on the shared ListCallbacks object
 * and then passes the tapped item's id to the parcel's onAction, so showActions must have run
 * first. Those handlers feed item changes back into dispatchData and navigation into closeEvents,
 * and onCleared removes them all.
 */
package app.moreactions

import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import app.navigation.ListCallbacks
import app.analytics.Destination
import android.text.SpannableStringBuilder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norrovan.core.classes.RegParticipant
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.navigation.AppActions
import app.navigation.MenuItem
import app.navigation.RefreshCallbacks
import app.navigation.SlotListParcel
import app.session2.SessionManager
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey
import app.ui.ScopedViewModel
import usersession.UserSessionManagerProvider
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class MoreViewModel(
    val dataStore: SessionManager,
    private val userSessionManagerProvider: UserSessionManagerProvider,
    private val mainNavigationRouteHandler: AppActions,
    override val uiCopiesProvider: UiCopiesFormatter
) :
    ScopedViewModel(), MoreActionsView, ScopedTaskRunner by ActionStateHelper(), UiCopiesHolder {

    /**
     * Holds the latest screen state; dispatchData writes it only on the main thread, and
     * lifecycleOwner returns this same object.
     */
    val state = MutableLiveData<DataState>()
    /**
     * One extra slot with DROP_OLDEST means tryEmit never suspends or fails; an unread event is
     * replaced by the newer one.
     */
    private val itemClicks = MutableSharedFlow<Pair<Int, String>>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val infoClicks = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val closeEvents = MutableSharedFlow<String>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Set by showActions; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var moreDataParcel: SlotListParcel
    /**
     * Set only when onNavigate gets non-null callbacks; runConfirmedAction before that throws.
     */
    lateinit var showConfirmationCallback: RefreshCallbacks


    init {
        // Equal consecutive profiles are skipped, null values are ignored, and errors go to
        // IgnoreErrorConsumer.
        disposables += dataStore.userProfile
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io()).distinctUntilChanged()
            .subscribe({ it?.let(ParticipantHandler(this)) }, IgnoreErrorConsumer::invoke)
        disposables += dataStore.getPreferences()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe { it?.let(ConfigLoadedHandler(this)) }
    }

    override val itemClicksOrClose: SharedFlow<Pair<Int, String>> get() = itemClicks.asSharedFlow()
    override val infoClicksOrFooter: SharedFlow<Unit> get() = infoClicks.asSharedFlow()
    override val confirmCloseEvents: SharedFlow<String> get() = closeEvents.asSharedFlow()
    /**
     * The position must be inside the current list, because List.get throws otherwise.
     */
    override fun setSelectedPosition(position: Int) {
        state.value?.viewModels?.get(position)?.let {
            if (it.clickSupported) {
                // ListCallbacks is a shared object, so these assignments replace whatever handlers
                // an earlier tap installed.
                ListCallbacks.onRefresh = {
                    showInProgress()
                }
                ListCallbacks.onMessage = {
                    notifyProgress(it)
                }
                ListCallbacks.onFailure = {
                    reportError(uiCopiesProvider, it, UiCopyKey.OK)
                }
                // Swap in the changed item for the one with the same key and republish the list
                ListCallbacks.onItemChanged = { moreActionType, key ->
                    val viewModel = moreActionType.toViewModel()
                    state.value?.viewModels?.map { if (key == it.id)
                        viewModel else it
                    }?.let {
                        // Throws IllegalStateException if the session has no participant. With ids
                        // a, b, c and a change for key b, the list published is a, the new item,
                        // c.
                        dispatchData(dataStore.regParticipant
                            ?: error("No Reg participant found while making MoreScreen State"),
                        it)
                    }


                }
                // Keeps the callbacks for runConfirmedAction before emitting the destination key.
                ListCallbacks.onNavigate = { destinationKey, refreshCallbacks ->
                    refreshCallbacks?.also { showConfirmationCallback = it }
                    closeEvents.tryEmit(destinationKey)

                }
                // If the parcel has no onAction, the tap has no effect beyond installing the
                // handlers.
                moreDataParcel.callbacks.onAction?.invoke(
                 it.id, ListCallbacks)
            } else {
                // Taps on items that don't support clicks only signal the info flow.
                infoClicks.tryEmit(Unit)
            }
        }
    }



    override fun runConfirmedAction() {
        // A null onRetry makes this do nothing.
        showConfirmationCallback.onRetry?.invoke()

    }

    override fun onInfoClicked(position: Int) {
        // Runs only when the item's metadata has both keys; a transferDate not matching the
        // pattern throws DateTimeParseException, and a null firstName fails the non-null
        // assertion.
        state.value?.viewModels?.get(position)?.metaData?.takeIf { it.contains("transferDate") && it.contains(
            "firstName"
        ) }?.run {
            val dt =
                LocalDateTime.parse(get("transferDate").toString(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
            // append returns the builder, so both with blocks yield it: the awaiting-action text,
            // a space, the initiated-on text, a space, then the date as day name, month name, day
            // and year.
            with(DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy")){
                with(SpannableStringBuilder()){
                    append(uiCopiesProvider.formatCopy(UiCopyKey.TRANSFER_AWAITING_ACTION,  get("firstName")!!) + " ")
                    append(uiCopiesProvider.formatCopy(UiCopyKey.TICKET_TRANSFER_INITIATED_ON) + " " + format(dt))
                }
            }.also {
                itemClicks.tryEmit(position to it.toString())
            }

        }
    }

    /**
     * Missing image, company and email become empty strings, and a null reviewRequired becomes
     * false.
     */
    internal fun dispatchData(
        regParticipant: RegParticipant,
        viewModels: List<MoreActionItemViewModel>
    ) {

        viewModelScope.launch {
            val dataState = DataState(
                name = regParticipant.firstName + " " + regParticipant.lastName,
                profileImage = regParticipant.profileImageUrl ?: "",
                company = regParticipant.company ?: "",
                email = regParticipant.email ?: "",
                showPendingApprovalChangesTag = regParticipant.reviewRequired ?: false,
                viewModels = viewModels
            )
            // LiveData's value may only be set on the main thread, and callers run this from IO
            // and Rx io threads.
            withContext(Dispatchers.Main) {
                state.value = dataState
            }
        }
    }

    override fun onCleared() {
        // Dropping the lambdas stops the shared object from calling into this cleared view model.
        ListCallbacks.onRefresh = null
        ListCallbacks.onMessage = null
        ListCallbacks.onFailure = null
        ListCallbacks.onItemChanged = null
        ListCallbacks.onNavigate = null
        super.onCleared()
    }


    data class DataState(
        val name: String,
        val profileImage: String?,
        val company: String?,
        val email: String?,
        val showPendingApprovalChangesTag: Boolean,
        val viewModels: List<MoreActionItemViewModel>
    )

    override fun getParams(): Map<String, String>
        = emptyMap()

    override fun getDestination(): Destination
        = Destination.MoreDestination

    override val lifecycleOwner: MutableLiveData<DataState> get() = state

    override fun onLogoutConfirmed() {
        // Tells the server, navigates away, and passes no completion callback.
        userSessionManagerProvider.get().logout(notifyServer = true, navigate = true, onComplete = null)
    }

    override fun showActions(data: SlotListParcel) {
        moreDataParcel = data
        viewModelScope.launch(Dispatchers.IO) {
            // Waits 150 ms on the IO dispatcher, then maps every parcel item and throws if no
            // participant is stored.
            delay(150)
            dispatchData(dataStore.regParticipant?: error("No Reg participant found while making MoreScreen State"),
                data.items.map { it.toViewModel() })
        }
    }

    /**
     * Maps the members by position, with a null subtitle becoming an empty string.
     */
    private fun MenuItem.toViewModel(): MoreActionItemViewModel {
        // The dashboard's items keep their colours, info flag and click support under these
        // MenuItem members.
        @Suppress("UNCHECKED_CAST")
        return MoreActionItemViewModel(id, icon, badgeCount, title,
            count, subtitle.orEmpty(), isSelectable, isVisible, extras as Map<String, Any>?, priority)
    }
}
