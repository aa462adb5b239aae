/*
 * Shows the chat listing for one event, driven by the ChatEventArgs parcel stored in the fragment
 * arguments. The view model is built from those arguments, and its navigator stream feeds two
 * Compose hosts: one renders Loaded states and the other renders Empty states. ViewStateFragment
 * callbacks switch the visibility of the list, the empty view, the state container and the
 * add-participant button. Click subscriptions and state observers are all wired before
 * viewModel.start() is called at the end of onViewCreated.
 */
package app.chat.attendees

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import app.ui.listeners.LocalUiCopiesFormatter
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import beyondordinary.events.mobile.possible.R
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
import viewstate.ViewStateFragment.ViewStateFragmentHelper.setTopMargin
import viewstate.ViewStateFragment.ViewStateFragmentHelper.setupViewState
import com.norrovan.base.utils.setComposeContent
import app.ui.state.UiErrorState
import app.ui.BaseFragment
import galnenia.FragmentMyChatListBinding
import app.chat3.ChatEventArgs
import app.chat3.ChatStringKey
import app.analytics.ScreenAnalytics
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import app.chat.ui.from
import app.chat.ui.showEmptyChatMessage

/**
 * The network-empty type parameter is Nothing, so showNetworkEmpty and setNetworkEmptyContent can
 * only ever receive null.
 */
class AttendeesChatListFragment :
    BaseFragment(R.layout.fragment_my_chat_list),
    ViewStateFragment<ChatListUiState.Loaded, ChatListUiState.Empty, Nothing, ChatListUiState.Error>,
    ActionStateView {

    /**
     * Every showState call on this fragment is forwarded to this helper.
     */
    private val actionUiHelper = FragmentActionUiHelper()
    /**
     * This block runs on the first read of viewModel. It throws IllegalStateException when the
     * ChatEventArgs parcel is absent, so the factory never receives null arguments.
     */
    val viewModel: ChatListViewModel by lazyAssistedViewModel(ChatListViewModelFactory::class.java) {
        val parcelName = ChatEventArgs::class.java.name
        // arguments is checked first because requireArguments() throws when there are no
        // arguments.
        val args = if (arguments != null && requireArguments().containsKey(parcelName)) {
            requireArguments().getParcelable(parcelName) as ChatEventArgs?
        } else null
        args ?: throw IllegalStateException(
            "Parcel ${ChatEventArgs::class.java.name} not found in ${AttendeesChatListFragment::class.java.name}"
        )

        it.create(args)
    }

    val binding: FragmentMyChatListBinding by viewBinding(FragmentMyChatListBinding::bind)

    /**
     * These getters build a fresh set from the binding on each call, so they can only be read
     * while the view exists.
     */
    private val attendeeViews: Set<View> get() = setOf(binding.cvAttendeesChatList)
    private val emptyViews: Set<View> get() = setOf(binding.cvAttendeesChatListEmpty)

    override fun showErrorMessage(fragment: Fragment, holder: UiCopiesHolder, message: String) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val parcelName = ChatEventArgs::class.java.name

        val args = if (arguments != null && requireArguments().containsKey(parcelName)) {
            requireArguments().getParcelable(parcelName) as ChatEventArgs?
        } else null

        checkNotNull(args) { "Parcel ${ChatEventArgs::class.java.name} not found in ${AttendeesChatListFragment::class.java.name}" }

        // This sets the title once before any state arrives. Invited users see the listing title;
        // everyone else sees the active-chat title until a Loaded state replaces it.
        if (args.invited) binding.tvAttendeesChatListTitle.text =
            uiCopiesProvider.formatCopy(ChatStringKey.CHAT_LISTING_TITLE)
        else binding.tvAttendeesChatListTitle.text = uiCopiesProvider.formatCopy(ChatStringKey.ACTIVE_CHAT)

        // Composable Screen
        setComposeContent(binding.cvAttendeesChatList) { CompositionLocalProvider(LocalUiCopiesFormatter provides uiCopiesProvider) {
            // The initial value is null, so this host renders nothing until the first Loaded state
            // is emitted.
            val states by viewModel.navigator.filterIsInstance<ChatListUiState.Loaded>()
                .collectAsStateWithLifecycle(null, lifecycle = lifecycle)

            states?.let {
                if (args.invited) binding.tvAttendeesChatListTitle.text =
                    uiCopiesProvider.formatCopy(ChatStringKey.CHAT_LISTING_TITLE)
                else {
                    // An ActiveList with count 3 passes 3 to pluralCopy together with the
                    // ACTIVE_CHATS copy. Any other list type passes 0.
                    val count = (it.list as? ListState.ActiveList)?.count ?: 0
                    val title = uiCopiesProvider.getCopy(ChatListCopy.ACTIVE_CHATS.key)

                    val pluralcopy = ChatListCopy.pluralCopy(count, title)
                    binding.tvAttendeesChatListTitle.text = pluralcopy
                }


                // Badge index changes, filter taps and link opens from the list are routed back to
                // the view model. The filter callback reopens the invite dialog using the event
                // and participant ids from the arguments.
                from(
                    state = it,
                    onIndexChange = { index -> viewModel.showBadgeCount(index) },
                    onApplyFilter = {
                        viewModel.showInviteDialog(args.eventId, args.eventParticipantId, args.invited)
                    },
                    onOpenLink = { url, isExternal, name -> viewModel.preferences.openLink(url, name, isExternal) }
                )
            }
        } }

        setComposeContent(binding.cvAttendeesChatListEmpty) { CompositionLocalProvider(LocalUiCopiesFormatter provides uiCopiesProvider) {
            // Before any Empty state is emitted, this seeds the empty view with the NO_CHAT_FOUND
            // copy and with the invite flow disabled.
            val state = viewModel.navigator.filterIsInstance<ChatListUiState.Empty>()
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
        } }

        // This registers this fragment as both the owner and the view that receives navigator
        // state changes.
        setupViewState(this, this, viewModel.navigator)

        // throttleFirst keeps only the first tap in each 500 ms window, so a double tap triggers
        // back navigation once.
        disposables += binding.ivAttendeesChatListBack.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }

        disposables.add(
            binding.ivAddNewParticipant.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // This opens the same invite dialog as the empty-state action and the list
                    // filter.
                    viewModel.showInviteDialog(args.eventId, args.eventParticipantId, args.invited)
                }
        )

        // The view model's scope stream is passed in as the ActionState source and
        // visibilitySubject as the connectivity stream.
        showState(this, uiCopiesProvider, viewModel.scope, visibilitySubject)

        viewModel.start()
    }

    override fun getScreenEvent(): ScreenAnalytics? = null
    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? = null
    /**
     * The loading views are the list host, and the item views are the empty-state host.
     */
    override fun getLoadingViews(): Set<View> = attendeeViews
    override fun getItemViews(): Set<View> = emptyViews

    override fun getContainer(): LinearLayout = binding.llAttendeesChatCurrentStateContainer

    override fun showState(
        fragment: Fragment,
        uiCopiesProvider: UiCopiesFormatter,
        observable: Observable<ActionState>,
        isConnected: Observable<Boolean>
    ) = actionUiHelper.showState(fragment, uiCopiesProvider, observable, isConnected)

    /**
     * The incoming state value is ignored. Every content state centres the container and resets
     * its top margin to 0.
     */
    override fun setContentState(state: Int) {
        getContainer().gravity = Gravity.CENTER
        setTopMargin(0)
    }

    override fun setColumnCount(count: Int) {}

    fun setStateViewPadding(padding: Int) {}

    override fun onStateReceived(state: Any?) {}

    override fun onStateHandled(state: Any?) {}

    /**
     * This makes the list and the add button visible. Hiding the empty view is left to other
     * callbacks.
     */
    override fun onDataLoaded(state: ChatListUiState.Loaded?) {
        binding.cvAttendeesChatList.visible()
        binding.ivAddNewParticipant.visible()
    }

    override fun setDataContent(state: ChatListUiState.Loaded?) {}

    /**
     * During loading, the state container and the add button are both shown.
     */
    override fun showLoading() {
        binding.ivAddNewParticipant.visible()
        getContainer().visible()
    }

    override fun hideLoading() {}

    /**
     * invisible() keeps the container's layout space while the empty view is shown.
     */
    override fun showEmpty(state: ChatListUiState.Empty?) {
        binding.cvAttendeesChatListEmpty.visible()
        getContainer().invisible()
        binding.ivAddNewParticipant.visible()
    }

    override fun setEmptyContent(state: ChatListUiState.Empty?) {}

    /**
     * On error, the add button is removed from the layout with gone() and the state container is
     * shown.
     */
    override fun showErrorContent(state: ChatListUiState.Error?) {
        binding.ivAddNewParticipant.gone()
        getContainer().visible()
    }

    override fun setErrorContent(state: ChatListUiState.Error?) {}

    /**
     * This always reports that no empty view is shown, regardless of what showEmpty has made
     * visible.
     */
    override fun isEmptyShown(): Boolean = false

    override fun hideShimmer() {}

    /**
     * Retrying calls dismiss() on the view model and does not restart loading here.
     */
    override fun retry() {
        viewModel.dismiss()
    }

    override fun getRetryDelay(): Float = 140.0F

    override fun hideErrorView() {}

    override fun hideEmptyView() {}

    override fun showNetworkEmpty(state: Nothing?) {}

    override fun setNetworkEmptyContent(state: Nothing?) {}

    override fun showErrorState(fragment: Fragment, holder: UiCopiesHolder, code: UiErrorState) {}
}
