/*
 * Shows a chat screen for the ChatTarget passed in the fragment arguments. While the chat is not
 * actively connected, it shows a Compose invitation card; once connected, it shows an embedded
 * Sendbird ChannelFragment. View-model states reach the ChatHistoryStateView callbacks through
 * observeViewState, and these callbacks switch between the two content views and set the title bar
 * text. The Compose block collects LoadedState on its own to draw the card. onViewCreated wires
 * both observers and the action-state helper before it calls viewModel.start(). The InputCallbacks
 * class and the notification sink both reach back into this fragment.
 */
package app.chat.history

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.compose.runtime.getValue
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import actionstate.ActionState
import actionstate.ActionStateView
import com.sendbird.uikit.activities.adapter.MessageListAdapter
import app.ui.BaseFragment
import app.analytics.ScreenAnalytics
import beyondordinary.events.mobile.possible.R
import com.sendbird.uikit.fragments.ChannelFragment
import com.sendbird.uikit.interfaces.SendStateListener
import channel.ui.MessageListStatusHandler
import app.chat3.ChatStringKey
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import com.norrovan.navigation.NotificationType
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import databinding.FragmentChatHistoryHostBinding
import com.sendbird.uikit.interfaces.OnItemClickListener
import app.reimbursement.parcel.getParcel as getArgument
import app.ui.listeners.hideKeyboard
import com.norrovan.base.utils.setComposeContent
import app.ui.listeners.setVisible
import androidx.compose.runtime.CompositionLocalProvider
import app.ui.listeners.LocalUiCopiesFormatter
import app.ui.listeners.showConfirmationDialog
import app.chat.invite.ParticipantInviteCard
import kotlinx.coroutines.flow.filterIsInstance
import app.navigation.NotificationSink
import io.reactivex.rxjava3.core.Observable
import formatting.NameFormatter
import com.sendbird.uikit.model.TextUIConfig
import app.ui.state.ButtonColorStyle
import dimens.dpToPx
import com.norrovan.core.platformutils.viewbinding.viewBinding
import viewstate.ViewStateFragment.ViewStateFragmentHelper.setupViewState as observeViewState

class ChatHistoryHostFragment :
    BaseFragment(R.layout.fragment_chat_history_host),
    NotificationSink,
    ChatHistoryStateView,
    ActionStateView {

    /**
     * Built lazily on first access by the assisted factory, which gets the ChatTarget read from
     * the fragment arguments.
     */
    private val viewModel: ChatHistoryView by lazyAssistedViewModel(ChatHistoryViewModelFactory::class.java) { factory ->
        factory.create(getArgument<ChatTarget>())
    }
    private val binding: FragmentChatHistoryHostBinding by viewBinding(FragmentChatHistoryHostBinding::bind)

    private val uiActionHelper: FragmentActionUiHelper = FragmentActionUiHelper()

    /**
     * Lazy, because the binding can only be read after the view exists. These are the two views
     * that onDataLoaded shows and hides as a pair.
     */
    override val contentViews: Set<View> by lazy {
        setOf(binding.cvChatOneSided, binding.flChatSDKHistoryContainer)
    }

    /**
     * Given to MessageListStatusHandler in showChatScreen, so the channel list's retry action
     * reaches the view model.
     */
    private val retryCallback: () -> Unit = {
        viewModel.showInvitationError()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivChatHistoryBack.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        setComposeContent(binding.cvChatOneSided) { CompositionLocalProvider(LocalUiCopiesFormatter provides uiCopiesProvider) {
            // filterIsInstance drops loading and error states, so the card keeps the last loaded
            // state. The value starts as null before any state arrives.
            val viewState by viewModel.stateFlow.filterIsInstance<ChatViewState.LoadedState?>()
                .collectAsStateWithLifecycle(null, lifecycle)
            // A null state fails this test because null == false is false. So the card only
            // appears once a loaded, disconnected state exists.
            if (viewState?.chatActivelyConnected == false) {
                activity?.hideKeyboard()
                // viewState is non-null here, by the check above. The title is bound again on each
                // recomposition while the chat is disconnected.
                bindChatState(viewState!!)
                ParticipantInviteCard(
                    state = viewState!!,
                    inviteSuccess = {
                        viewModel.showLoading()
                    },
                    inviteFinish = {
                        viewModel.hideLoading()
                    },
                    inviteDeclined = { name ->
                        val message = HtmlCompat.fromHtml(
                            uiCopiesProvider.getString(
                                ChatStringKey.ACCEPT_INVITATION_DECLINED_EARLIER_MESSAGE,
                                name
                            ),
                            HtmlCompat.FROM_HTML_MODE_LEGACY,
                            null,
                            null
                        )
                        showConfirmationDialog(
                            context = requireContext(),
                            subTitle = message,
                            positiveButtonText = uiCopiesProvider.getString(UiCopyKey.YES),
                            negativeButtonText = uiCopiesProvider.getString(UiCopyKey.NO),
                            positiveStyle = ButtonColorStyle.filledPrimary,
                            negativeStyle = ButtonColorStyle.strokedPrimary,
                            onYesClicked = { viewModel.showLoading() }
                        )
                    }
                )
            }
        } }

        // Both the view-state observer and the action-state helper are attached before
        // viewModel.start() is called.
        observeViewState(this, this, viewModel.stateFlow)
        showState(this, uiCopiesProvider, viewModel.scope, visibilitySubject)
        viewModel.start()
    }

    /**
     * Sets the title. For HistoryHostParcel opened from an active chat, it uses the parcel's
     * display name. Otherwise it uses the other participant's first and last name, with an empty
     * middle part, when connected, and the invitation screen title when not. For
     * ContactShareParcelHost it always uses the participant name. For any other target the title
     * is left unchanged.
     */
    private fun bindChatState(viewState: ChatViewState.LoadedState) {
        val chatTarget = getArgument<ChatTarget>()
        val otherParticipant = viewState.otherParticipant
        if (chatTarget is ChatTarget.HistoryHostParcel) {
            if (chatTarget.isFromActiveChat) {
                binding.tvChatHistoryTitle.text = chatTarget.getDisplayName()
            } else {
                if (viewState.chatActivelyConnected) {
                    binding.tvChatHistoryTitle.text = NameFormatter.format(otherParticipant?.firstName, "", otherParticipant?.lastName)
                } else {
                    binding.tvChatHistoryTitle.text = uiCopiesProvider.getString(ChatStringKey.CHAT_INVITATION_ACTION_SCREEN_TITLE)
                }
            }
        } else if (chatTarget is ChatTarget.ContactShareParcelHost) {
            binding.tvChatHistoryTitle.text = NameFormatter.format(otherParticipant?.firstName, "", otherParticipant?.lastName)
        }
    }

    /**
     * A null state is ignored. The card and the channel container are shown as a pair: when one is
     * visible the other is hidden. When connected, each loaded state builds and commits a new
     * channel screen.
     */
    override fun onDataLoaded(viewState: ChatViewState.LoadedState?) { viewState ?: return
        binding.cvChatOneSided.setVisible(!viewState.chatActivelyConnected)
        binding.flChatSDKHistoryContainer.setVisible(viewState.chatActivelyConnected)
        if (viewState.chatActivelyConnected) {
            showChatScreen(viewState.channelUrl)
            bindChatState(viewState)
        }
    }

    override fun onDataHidden(state: ChatViewState.LoadedState) {}

    override fun onLoading(state: ChatViewState.LoadingState) {}

    override fun onLoadingHidden(state: ChatViewState.LoadingState) {}

    /**
     * Only the title changes. The error view itself is left to observeViewState.
     */
    override fun onError(state: ChatViewState.ErrorState) {
        binding.tvChatHistoryTitle.text = state.screenTitle
    }

    override fun onErrorHidden(state: ChatViewState.ErrorState) {}

    override fun onEmpty(state: Nothing) {}

    override fun onEmptyHidden(state: Nothing) {}

    override fun onStateEntered(state: Any) {}

    override fun onStateExited(state: Any) {}

    override fun onEmptyStateAction() {}

    override fun onRefresh() {}

    /**
     * The retry action dismisses through the view model instead of reloading.
     */
    override fun retry() {
        viewModel.dismiss()
    }

    override fun isSwipeRefreshEnabled(): Boolean = false

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? = null

    /**
     * A fixed 80f offset for the state views.
     */
    override fun getStateViewOffset(): Float = 80.0f

    override fun getScreenEvent(): ScreenAnalytics? = null

    override fun setContainerGravity(gravity: Int) {
        getContainer().gravity = gravity
    }

    override fun showState(
        fragment: Fragment,
        uiCopiesProvider: UiCopiesFormatter,
        observable: Observable<ActionState>,
        loadingObservable: Observable<Boolean>
    ) {
        uiActionHelper.showState(fragment, uiCopiesProvider, observable, loadingObservable)
    }

    /**
     * Builds a Sendbird channel screen for channelUrl, with the SDK header and the left input
     * button turned off, a plain MessageListAdapter, and a status handler that shows the
     * empty-chat copy and uses retryCallback.
     */
    private fun showChatScreen(channelUrl: String) {
        val channelFragmentBuilder = ChannelFragment.Builder(channelUrl, R.style.AppTheme_Sendbird)

        channelFragmentBuilder.setUseHeader(false)

        channelFragmentBuilder.setUseInputLeftButton(false)

        channelFragmentBuilder.setFragmentFactory(object : OnItemClickListener<Any> { // message taps do nothing here
            override fun onItemClick(view: android.view.View, position: Int, data: Any) {}
        })
        channelFragmentBuilder.setListAdapter(MessageListAdapter())
        channelFragmentBuilder.setCustomStatusHandler(MessageListStatusHandler(uiCopiesProvider.getString(ChatStringKey.CHAT_EMPTY_MESSAGE), retryCallback))

        // The outgoing and incoming messages share the same setup: black text and a 14dp size
        // converted to pixels. The two drawables below then set the cell backgrounds for each
        // side.
        val outgoingTextConfig = TextUIConfig(ContextCompat.getColor(requireContext(), R.color.black), -1, -1, 14.0f.dpToPx().toInt(), null, -1)
        val incomingTextConfig = TextUIConfig(ContextCompat.getColor(requireContext(), R.color.black), -1, -1, 14.0f.dpToPx().toInt(), null, -1)
        channelFragmentBuilder.setMessageTextUIConfig(outgoingTextConfig, incomingTextConfig)
        channelFragmentBuilder.setMessageCellBackground(R.drawable.bg_my_message, R.drawable.bg_other_message)
        // Nicknames use white in all three colour slots, at 10dp.
        channelFragmentBuilder.setNicknameTextUIConfig(TextUIConfig(Color.WHITE, Color.WHITE, Color.WHITE, 10f.dpToPx().toInt(), null, -1))

        channelFragmentBuilder.setInputCallbacks(
            InputCallbacks(this)
        )

        channelFragmentBuilder.setInputRightButtonIcon(R.drawable.icon_send, ContextCompat.getColorStateList(requireContext(), R.color.green_120))

        channelFragmentBuilder.setErrorUIText(R.string.generic_error)

        val fragment = channelFragmentBuilder.build()
        // allowStateLoss lets the commit run even after the state has been saved. Each call
        // replaces the container's fragment and pushes a back-stack entry, so repeated loads or
        // notifications stack entries.
        childFragmentManager.commit(allowStateLoss = true) {
            setCustomAnimations(R.anim.fade_in_fast, R.anim.fade_out_fast)
            replace(R.id.flChatSDKHistoryContainer, fragment)
            addToBackStack(null)
        }
    }

    /**
     * Links Sendbird send events to the host's loading dialog. The dialog opens when a send starts
     * and closes when it finishes. onSendStarted returns true to the SDK.
     */
    class InputCallbacks(private val host: ChatHistoryHostFragment) : SendStateListener {
        override fun onSendStarted(): Boolean {
            host.uiActionHelper.showLoadingDialog()
            return true
        }

        override fun onSendFinished() {
            host.uiActionHelper.dismissDialog()
        }
    }

    override fun deliver(type: NotificationType, meta: Map<*, *>) {
        // If the key is missing, toString() on the null value yields the text "null", which is
        // then used as the channel URL.
        val channelUrl = meta["channelUrl"].toString()
        showChatScreen(channelUrl)
    }

    override fun getEnabledTypes(): Set<NotificationType> {
        // No notification types are enabled for this sink.
        return emptySet()
    }

    /**
     * Every instance returns the same process-wide UUID, so the id does not tell instances apart.
     */
    override fun getSinkId(): String = ChatHistoryDefaults.defaultId

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the screen pauses, in addition to the hide that runs while
        // the invitation card is shown.
        activity?.hideKeyboard()
    }

    /**
     * The layout where the action-state views are placed; setContainerGravity also changes this
     * layout.
     */
    override fun getContainer(): LinearLayout {
        return binding.llChatHistoryCurrentStateContainer
    }

    override fun getItemViews() = emptySet<View>()
}
