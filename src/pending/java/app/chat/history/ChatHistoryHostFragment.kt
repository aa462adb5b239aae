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
import adapters.ChannelListAdapter
import appbar.AppBarConfig
import app.ui.BaseFragment
import beyondordinary.events.mobile.possible.R
import channel.ChannelType
import channelinput.SendStateListener
import channel.ui.MessageListStatusHandler
import app.chat3.ChatStringKey
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import com.norrovan.navigation.NotificationType
import staticdata.UiCopiesProvider
import staticdata.UiCopyKey
import databinding.FragmentChatHistoryHostBinding
import app.dispatch2.GammaDecoder
import extensions.getArgument
import app.ui.listeners.hideKeyboard
import extensions.setComposeContent
import extensions.setVisible
import app.ui.listeners.showConfirmationDialog
import invite.ParticipantInviteCard
import kotlinx.coroutines.flow.filterIsInstance
import app.navigation.NotificationSink
import streams.EventStream
import streams.asEventStream
import formatting.NameFormatter
import textstyle.TextAppearanceConfig
import app.ui.state.ButtonColorStyle
import dimens.dpToPx
import com.norrovan.core.platformutils.viewbinding.viewBinding
import viewstate.ViewStateFragment

class ChatHistoryHostFragment :
    BaseFragment(R.layout.fragment_chat_history_host),
    NotificationSink,
    ViewStateFragment<ChatViewState.LoadedState, ChatViewState.Loading, ChatViewState.Error, Nothing, Any>,
    ActionStateView {

    private val viewModel: ChatHistoryView by assistedViewModel(ChatHistoryViewModelFactory::class.java) { factory ->
        factory.create(getArgument<ChatTarget>())
    }
    private val binding: FragmentChatHistoryHostBinding by viewBinding(FragmentChatHistoryHostBinding::bind)

    private val uiActionHelper: FragmentActionUiHelper = FragmentActionUiHelper()

    override val contentViews: Set<View> by lazy {
        setOf(binding.cvChatOneSided, binding.flChatSDKHistoryContainer)
    }

    private val retryCallback: () -> Unit = {
        viewModel.showInvitationError()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivChatHistoryBack.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        setComposeContent(binding.cvChatOneSided) {
            val viewState by viewModel.stateFlow.filterIsInstance<ChatViewState.LoadedState?>()
                .collectAsStateWithLifecycle(null, lifecycle)
            if (viewState?.chatActivelyConnected == false) {
                activity?.hideKeyboard()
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
                            getString(
                                ChatStringKey.ACCEPT_INVITATION_DECLINED_EARLIER_MESSAGE,
                                name
                            ),
                            HtmlCompat.FROM_HTML_MODE_LEGACY,
                            null,
                            null
                        )
                        showConfirmationDialog(
                            context = requireContext(),
                            title = message,
                            positive = getString(UiCopyKey.YES),
                            negative = getString(UiCopyKey.NO),
                            positiveStyle = ButtonColorStyle.filledPrimary,
                            negativeStyle = ButtonColorStyle.strokedPrimary,
                            onPositive = { viewModel.showLoading() }
                        )
                    }
                )
            }
        }

        observeViewState(this, this, viewModel.stateFlow)
        observeActions(this, uiCopiesProvider, viewModel.actionStates, visibilitySubject.asEventStream())
        viewModel.start()
    }

    private fun bindChatState(viewState: ChatViewState.LoadedState) {
        val chatTarget = getArgument<ChatTarget>()
        val otherParticipant = viewState.otherParticipant
        if (chatTarget is ChatTarget.HistoryHost) {
            if (chatTarget.isFromActiveChat) {
                binding.tvChatHistoryTitle.text = chatTarget.getDisplayName()
            } else {
                if (viewState.chatActivelyConnected) {
                    binding.tvChatHistoryTitle.text = NameFormatter.format(otherParticipant?.firstName, "", otherParticipant?.lastName)
                } else {
                    binding.tvChatHistoryTitle.text = getString(ChatStringKey.CHAT_INVITATION_ACTION_SCREEN_TITLE)
                }
            }
        } else if (chatTarget is ChatTarget.ContactShare) {
            binding.tvChatHistoryTitle.text = NameFormatter.format(otherParticipant?.firstName, "", otherParticipant?.lastName)
        }
    }

    override fun onDataLoaded(viewState: ChatViewState.LoadedState) {
        binding.cvChatOneSided.setVisible(!viewState.chatActivelyConnected)
        binding.flChatSDKHistoryContainer.setVisible(viewState.chatActivelyConnected)
        if (viewState.chatActivelyConnected) {
            showChatScreen(viewState.channelUrl)
            bindChatState(viewState)
        }
    }

    override fun onDataHidden(state: ChatViewState.LoadedState) {}

    override fun onLoading(state: ChatViewState.Loading) {}

    override fun onLoadingHidden(state: ChatViewState.Loading) {}

    override fun onError(state: ChatViewState.Error) {
        binding.tvChatHistoryTitle.text = state.message
    }

    override fun onErrorHidden(state: ChatViewState.Error) {}

    override fun onEmpty(state: Nothing) {}

    override fun onEmptyHidden(state: Nothing) {}

    override fun onStateEntered(state: Any) {}

    override fun onStateExited(state: Any) {}

    override fun onEmptyStateAction() {}

    override fun onRefresh() {}

    override fun retry() {
        viewModel.retry()
    }

    override fun isSwipeRefreshEnabled(): Boolean = false

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? = null

    override fun getStateViewOffset(): Float = 80.0f

    override fun setContainerGravity(gravity: Int) {
        getContainer().gravity = gravity
    }

    override fun getAppBarConfig(): AppBarConfig? = null

    override fun observeActions(
        fragment: Fragment,
        uiCopiesProvider: UiCopiesProvider?,
        observable: EventStream<ActionState>,
        loadingObservable: EventStream<Boolean>?
    ) {
        uiActionHelper.observeActions(fragment, uiCopiesProvider, observable, loadingObservable)
    }

    private fun showChatScreen(channelUrl: String) {
        val channelFragmentBuilder = ChannelType.Builder(channelUrl, R.style.AppTheme_Sendbird)

        channelFragmentBuilder.setUseHeader(false)

        channelFragmentBuilder.setUseInputLeftButton(false)

        channelFragmentBuilder.setFragmentFactory(GammaDecoder())
        channelFragmentBuilder.setListAdapter(ChannelListAdapter())
        channelFragmentBuilder.setCustomStatusHandler(MessageListStatusHandler(getString(ChatStringKey.CHAT_EMPTY_MESSAGE), retryCallback))

        val outgoingTextConfig = TextAppearanceConfig(ContextCompat.getColor(requireContext(), R.color.black), -1, -1, 14.0f.dpToPx().toInt(), null, -1)
        val incomingTextConfig = TextAppearanceConfig(ContextCompat.getColor(requireContext(), R.color.black), -1, -1, 14.0f.dpToPx().toInt(), null, -1)
        channelFragmentBuilder.setMessageTextUIConfig(outgoingTextConfig, incomingTextConfig)
        channelFragmentBuilder.setMessageCellBackground(R.drawable.bg_my_message, R.drawable.bg_other_message)
        channelFragmentBuilder.setNicknameTextUIConfig(TextAppearanceConfig(Color.WHITE, Color.WHITE, Color.WHITE, 10f.dpToPx().toInt(), null, -1))

        channelFragmentBuilder.setInputCallbacks(
            InputCallbacks(this)
        )

        channelFragmentBuilder.setInputRightButtonIcon(R.drawable.icon_send, ContextCompat.getColorStateList(requireContext(), R.color.green_120))

        channelFragmentBuilder.setErrorUIText(R.string.generic_error)

        val fragment = channelFragmentBuilder.build()
        parentFragmentManager.commit(allowStateLoss = true) {
            setCustomAnimations(R.anim.fade_in_fast, R.anim.fade_out_fast)
            replace(R.id.flChatSDKHistoryContainer, fragment)
            addToBackStack(null)
        }
    }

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
        val channelUrl = meta["channelUrl"].toString()
        showChatScreen(channelUrl)
    }

    override fun getEnabledTypes(): Set<NotificationType> {
        return emptySet()
    }

    override fun getSinkId(): String = ChatHistoryDefaults.defaultId

    override fun onPause() {
        super.onPause()
        activity?.hideKeyboard()
    }

    override fun getContainer(): LinearLayout {
        return binding.llChatHistoryCurrentStateContainer
    }

    override val itemViews = emptySet<View>()
}
