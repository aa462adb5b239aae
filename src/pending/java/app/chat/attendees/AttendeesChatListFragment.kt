package app.chat.attendees

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.compose.material3.m0
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.x0
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import beyondordinary.events.mobile.possible.R
import com.google.android.gms.internal.measurement.u7
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit
import app.ui.listeners.gone
import app.ui.listeners.invisible
import app.ui.listeners.visible
import kotlinx.coroutines.flow.filterIsInstance
import actionstate.ActionState
import actionstate.ActionStateView
import com.norrovan.core.platformutils.viewbinding.viewBinding
import viewstate.ViewStateFragment
import app.ui.BaseFragment
import galnenia.FragmentMyChatListBinding
import app.chat3.ChatEventArgs
import app.chat3.ChatStringKey
import app.analytics.ScreenAnalytics
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import app.chat.ui.from
import app.chat.ui.showEmptyChatMessage

class AttendeesChatListFragment :
    BaseFragment(R.layout.fragment_my_chat_list),
    ViewStateFragment<ChatListUiState.Loaded, ChatListUiState.Empty, ChatListUiState.Error, Nothing>,
    ActionStateView {

    private val actionUiHelper = FragmentActionUiHelper()
    /**
     * Throws when the ChatEventArgs parcel is absent; the factory cannot build the view model
     * without it, and the first access of viewModel surfaces the failure.
     */
    val viewModel: ChatListViewModel by lazyAssistedViewModel(ChatListViewModelFactory::class.java) {
        val parcelName = ChatEventArgs::class.java.name
        val args = if (arguments != null && requireArguments().containsKey(parcelName)) {
            requireArguments().getParcelable(parcelName) as ChatEventArgs?
        } else null
        args ?: throw IllegalStateException(
            "Parcel ${ChatEventArgs::class.java.name} not found in ${AttendeesChatListFragment::class.java.name}"
        )

        it.create(args)
    }

    val binding: FragmentMyChatListBinding by viewBinding(FragmentMyChatListBinding::bind)

    private val attendeeViews: Set<View> by lazy { m0.E(binding.cvAttendeesChatList) }
    private val emptyViews: Set<View> by lazy { m0.E(binding.cvAttendeesChatListEmpty) }

    context(Fragment, UiCopiesHolder)
    override fun showMessage(message: String) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val parcelName = ChatEventArgs::class.java.name

        val args = if (arguments != null && requireArguments().containsKey(parcelName)) {
            requireArguments().getParcelable(parcelName) as ChatEventArgs?
        } else null

        // Reads the same parcel again as the view model factory, so a missing argument fails here
        // with the same message.
        checkNotNull(args) { "Parcel ${ChatEventArgs::class.java.name} not found in ${AttendeesChatListFragment::class.java.name}" }

        if (args.invited) binding.tvAttendeesChatListTitle.text =
            uiCopiesProvider.formatCopy(ChatStringKey.CHAT_LISTING_TITLE)
        else binding.tvAttendeesChatListTitle.text = uiCopiesProvider.formatCopy(ChatStringKey.ACTIVE_CHAT)

        // Composable Screen
        x0.g(this, binding.cvAttendeesChatList) {
            val states by viewModel.state.filterIsInstance<ChatListUiState.Loaded>()
                .collectAsStateWithLifecycle(null, lifecycle = lifecycle)

            // states is null until the first Loaded emission, since collection starts from a null
            // initial value; nothing is composed before then.
            states?.let {
                // The title set before composition is re-applied on every Loaded state, so the
                // active title tracks the current count while the invited title stays fixed.
                if (args.invited) binding.tvAttendeesChatListTitle.text =
                    uiCopiesProvider.formatCopy(ChatStringKey.CHAT_LISTING_TITLE)
                else {
                    // Only the active list carries a count; any other list state yields 0, so the
                    // title falls back to the zero plural form.
                    val count = (it.list as? ListState.ActiveListState)?.count ?: 0
                    val title = uiCopiesProvider.getCopy(ChatListCopy.ACTIVE_CHATS.key)

                    val pluralcopy = ChatListCopy.pluralCopy(count, title)
                    binding.tvAttendeesChatListTitle.text = pluralcopy
                }


                from(
                    state = it,
                    onIndexChange = { index -> viewModel.showBadgeCount(index) },
                    onApplyFilter = {
                        viewModel.showInviteDialog(args.eventId, args.eventParticipantId, args.invited)
                    },
                    onOpenLink = { url, isExternal, name -> viewModel.preferences.openLink(url, name, isExternal) }
                )
            }
        }

        x0.g(this, binding.cvAttendeesChatListEmpty) {
            // Starts from a default Empty state with the no-chat copy and the invite flow
            // disabled, so the empty screen renders before the view model emits one.
            val state = viewModel.state.filterIsInstance<ChatListUiState.Empty>()
                .collectAsStateWithLifecycle(
                    ChatListUiState.Empty(
                        uiCopiesProvider.formatCopy(ChatStringKey.NO_CHAT_FOUND),
                        false
                    ), lifecycle = lifecycle
                )

            showEmptyChatMessage(
                message = state.value.message,
                isInviteFlowEnabled = state.value.isInviteFlowEnabled,
                onRefreshAction = {
                    viewModel.showInviteDialog(args.eventId, args.eventParticipantId, args.invited)
                }
            )
        }

        // Routes each view model state to the on*State callbacks below, which toggle the add
        // button and the XML state container.
        viewStateManager(this, this, viewModel.state)

        // throttleFirst drops repeat taps within 500 ms, so a double tap cannot pop the back stack
        // twice.
        disposables += binding.ivAttendeesChatListBack.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }

        // Throttled like the back button, so a double tap cannot open the invite dialog twice.
        disposables.add(
            binding.ivAddNewParticipant.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    viewModel.showInviteDialog(args.eventId, args.eventParticipantId, args.invited)
                }
        )

        // The same no-internet observable is passed twice to u7.e, and the result becomes the
        // connectivity stream for the shared action UI helper.
        showState(this, uiCopiesProvider, viewModel.filter, u7.e(usersNoInternet, usersNoInternet))

        // Started last, after the compose hosts, state observers and click streams are all wired,
        // so no emission is missed.
        viewModel.start()
    }

    override fun getScreenEvent(): ScreenAnalytics? = null
    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? = null
    /**
     * The chat list view is handed over as the loading views and the empty-state view as the item
     * views.
     */
    override fun getLoadingViews(): Set<View> = attendeeViews
    override fun getItemViews(): Set<View> = emptyViews

    override fun getXmlEmptyViewGroup(): LinearLayout = binding.llAttendeesChatCurrentStateContainer

    override fun showState(
        fragment: Fragment,
        uiCopiesProvider: UiCopiesFormatter?,
        observable: Observable<ActionState>,
        isConnected: Observable<Boolean>?
    ) = actionUiHelper.showState(fragment, uiCopiesProvider, observable, isConnected)

    override fun setupStateContainer() {
        getXmlEmptyViewGroup().gravity = Gravity.CENTER
        // Calls the inherited offset setter directly, because this class overrides
        // setStateViewOffset with a no-op.
        super.setStateViewOffset(0)
    }

    /**
     * Deliberately empty so that callers cannot shift the state container; only
     * setupStateContainer applies an offset, always 0.
     */
    override fun setStateViewOffset(offset: Int) {}

    override fun setStateViewPadding(padding: Int) {}

    override fun onNewState(state: Any) {}

    override fun onStateRendered(state: Any) {}

    override fun onDataState(state: ChatListUiState.Loaded) {
        binding.ivAddNewParticipant.visible()
    }

    override fun renderDataState(state: ChatListUiState.Loaded) {}

    override fun onLoadingState(state: Nothing) {
        binding.ivAddNewParticipant.visible()
        getXmlEmptyViewGroup().visible()
    }

    override fun renderLoadingState(state: Nothing) {}

    override fun onEmptyState(state: ChatListUiState.Empty) {
        // invisible rather than gone keeps the container's space in the layout while the empty
        // composable shows.
        getXmlEmptyViewGroup().invisible()
        binding.ivAddNewParticipant.visible()
    }

    override fun renderEmptyState(state: ChatListUiState.Empty) {}

    override fun onErrorState(state: ChatListUiState.Error) {
        // In the error state the add-participant button is removed from the layout and the state
        // container is shown.
        binding.ivAddNewParticipant.gone()
        getXmlEmptyViewGroup().visible()
    }

    override fun renderErrorState(state: ChatListUiState.Error) {}

    override fun isRefreshEnabled(): Boolean = false

    override fun onRefresh() {}

    override fun onRetry() {
        viewModel.retry()
    }

    override fun getEmptyImageSize(): Float = 140.0F
}
