package app.moreactions

import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import app.analytics.Destination
import android.text.SpannableStringBuilder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import channels.GroupChannel
import com.norrovan.core.classes.RegParticipant
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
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
import navigation.MoreActionsCallbacks
import app.navigation.RefreshCallbacks
import app.navigation.SlotListParcel
import app.session2.SessionManager
import staticdata.CopyKey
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
    groupChannel: GroupChannel,
    private val mainNavigationRouteHandler: AppActions,
    override val uiCopiesProvider: UiCopiesFormatter
) :
    ScopedViewModel(), MoreViewModelContract, ScopedTaskRunner, UiCopiesHolder {

    val state = MutableLiveData<DataState>()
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
    lateinit var moreDataParcel: SlotListParcel
    lateinit var showConfirmationCallback: RefreshCallbacks
    private val actionStateHelper = ActionStateHelper()


    init {
        disposables += dataStore.userProfile
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io()).distinctUntilChanged()
            .subscribe(UserProfileHandler(this)::invoke, UserProfileErrorHandler::invoke)
        disposables += dataStore.appConfig
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(ConfigLoadedHandler(this)::invoke)
    }

    override val itemClicksOrClose: SharedFlow<Pair<Int, String>> get() = itemClicks.asSharedFlow()
    override val infoClicksOrFooter: SharedFlow<Unit> get() = infoClicks.asSharedFlow()
    override val confirmCloseEvents: SharedFlow<String> get() = closeEvents.asSharedFlow()
    override fun setSelectedPosition(position: Int) {
        state.value?.viewModels?.get(position)?.let {
            if (it.clickSupported) {
                MoreActionsCallbacks.onRefresh = {
                    dismissTask()
                }
                MoreActionsCallbacks.onMessage = {
                    notifyProgress(it)
                }
                MoreActionsCallbacks.onFailure = {
                    actionStateHelper.postError(uiCopiesProvider, it)
                }
                // Swap in the changed item for the one with the same key and republish the list
                MoreActionsCallbacks.onItemChanged = { moreActionType, key ->
                    val viewModel = moreActionType.toViewModel()
                    state.value?.viewModels?.map { if (key == it.titleKey)
                        viewModel else it
                    }?.let {
                        dispatchData(dataStore.regParticipant
                            ?: error("No Reg participant found while making MoreScreen State"),
                        it)
                    }


                }
                MoreActionsCallbacks.onNavigate = { destinationKey, refreshCallbacks ->
                    refreshCallbacks?.also { showConfirmationCallback = it }
                    closeEvents.tryEmit(destinationKey)

                }
                moreDataParcel.actionCallbacks.onAction?.invoke(
                 it.titleKey, MoreActionsCallbacks)
            } else {
                infoClicks.tryEmit(Unit)
            }
        }
    }



    override fun showEmptyState() {
        showConfirmationCallback.onRetry?.invoke()

    }

    override fun setFooterVisibility(position: Int) {
        state.value?.viewModels?.get(position)?.metaData?.takeIf { it.contains("transferDate") && it.contains(
            "firstName"
        ) }?.run {
            val dt =
                LocalDateTime.parse(get("transferDate").toString(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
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

    internal fun dispatchData(
        regParticipant: RegParticipant,
        viewModels: List<MoreActionItemViewModel>
    ) {

        viewModelScope.launch {
            val dataState = DataState(
                name = regParticipant.firstName + "" + regParticipant.lastName,
                profileImage = regParticipant.profileImageUrl ?: "",
                company = regParticipant.company ?: "",
                email = regParticipant.email ?: "",
                showPendingApprovalChangesTag = regParticipant.reviewRequired ?: false,
                viewModels = viewModels
            )
            withContext(Dispatchers.Main) {
                state.value = dataState
            }
        }
    }

    override fun onCleared() {
        MoreActionsCallbacks.onRefresh = null
        MoreActionsCallbacks.onMessage = null
        MoreActionsCallbacks.onFailure = null
        MoreActionsCallbacks.onItemChanged = null
        MoreActionsCallbacks.onNavigate = null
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

    override val params: Map<String, String>
        get() = emptyMap()

    override val destination: Destination
        get() = Destination.MoreScreen

    override suspend fun runTask(
        copiesHolder: UiCopiesHolder,
        copyKey: CopyKey,
        message: String,
        duration: Long,
        onSuccess: () -> Unit,
        onError: (Exception) -> Unit,
        block: suspend () -> Unit
    ) {
        actionStateHelper.runTask(copiesHolder, copyKey, message, duration, onSuccess, onError, block)
    }

    override val lifecycleOwner: MutableLiveData<DataState> get() = state

    override fun hideProgress() {
        userSessionManagerProvider.get().setOnline(true)
    }

    override fun notifyProgress(message: String?, currentState: Long, totalSpace: Long) {
        actionStateHelper.notifyProgress(message, currentState, totalSpace)
    }

    override fun showError(uiCopiesProvider: UiCopiesFormatter, throwable: Throwable?, actionButtonCopyKey: CopyKey) {
        actionStateHelper.showError(uiCopiesProvider, throwable, actionButtonCopyKey)
    }

    override fun taskEvents() = actionStateHelper.taskEvents()

    override fun start(data: SlotListParcel) {
        moreDataParcel = data
        viewModelScope.launch(Dispatchers.IO) {
            delay(150)
            dispatchData(dataStore.regParticipant?: error("No Reg participant found while making MoreScreen State"),
                data.items.map { it.toViewModel() })
        }
    }

    override fun dismissTask() {
        actionStateHelper.dismissTask()
    }

    private fun MenuItem.toViewModel(): MoreActionItemViewModel {
        return MoreActionItemViewModel(id, icon, iconTint, title,
            subtitle, description, badgeText, clickSupported, metaData, trackingKey)
    }
}
