/*
 * Connects the invitation input layout to its view model. Each text change is reported through
 * onTextChanged, the view model's events set the send button and the character counter, and its
 * state runs the progress bar, the success toast and closing. onViewCreated attaches the text
 * listener and the collectors before it puts in the default intro text and calls start, so the
 * default text is reported like typed text.
 */
package app.chat.input

import actionstate.ActionState
import actionstate.ActionStateView
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.analytics.ScreenAnalytics
import app.chat3.ChatStringKey
import app.reimbursement.parcel.getParcel
import app.ui.BaseFragment
import app.ui.listeners.hide
import app.ui.listeners.show
import beyondordinary.events.mobile.possible.R
import beyondordinary.events.mobile.possible.databinding.FragmentChatInputBinding
import com.norrovan.base.utils.collectLifecycleAware
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import com.norrovan.core.platformutils.viewbinding.viewBinding
import io.reactivex.rxjava3.core.Observable
import staticdata.UiCopiesFormatter

/**
 * The invitation screen: the user writes the intro message that opens a chat with an attendee.
 * The message goes out through the [ChannelArgs] callbacks once it has 20 to 200 characters;
 * the screen closes when the chat is created.
 */
class ChannelFragment : BaseFragment(R.layout.fragment_chat_input), ActionStateView {

    /**
     * Does the showState work that ActionStateView asks of this fragment.
     */
    private val actionUiHelper = FragmentActionUiHelper()

    /**
     * Built on first use by the assisted factory from the ChannelArgs that getParcel gives.
     */
    private val viewModel: ChatInputView by lazyAssistedViewModel(ChatInputFactory::class.java) {
        it.create(getParcel<ChannelArgs>())
    }

    val binding: FragmentChatInputBinding by viewBinding(FragmentChatInputBinding::bind)

    override fun getScreenEvent(): ScreenAnalytics? = null

    override fun showState(
        fragment: Fragment,
        uiCopiesProvider: UiCopiesFormatter,
        actionState: Observable<ActionState>,
        onDasboardCompletion: Observable<Boolean>
    ) = actionUiHelper.showState(fragment, uiCopiesProvider, actionState, onDasboardCompletion)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvChatInputTitle.text = uiCopiesProvider.formatCopy(ChatStringKey.INVITATION_MESSAGE_INPUT_TITLE)
        // MAX_LENGTH fills the placeholder's number, while the counter below uses data.maxLength
        // instead.
        binding.etChatInputMessage.hint = uiCopiesProvider.formatCopy(ChatStringKey.CHAT_INTRO_MESSAGE_PLACEHOLDER_MAX_LENGTH, MAX_LENGTH)
        binding.bChatInputSend.text = uiCopiesProvider.formatCopy(ChatStringKey.SEND_REQUEST)
        // Closing goes through the back dispatcher, and so does the close after an invitation is
        // sent.
        binding.ivChatInputClose.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        binding.bChatInputSend.setOnClickListener {
            viewModel.submitMessage(binding.etChatInputMessage.text.toString())
        }
        binding.etChatInputMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.onTextChanged(s?.toString().orEmpty())
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Send is enabled only once the minimum length is reached. The counter counts trimmed
        // text, so "  hello " shows 5 over data.maxLength, and the counter turns red once the
        // maximum is reached.
        viewModel.getEvents().collectLifecycleAware(this) { data ->
            binding.bChatInputSend.isEnabled = data.isMinTextLimitReached
            binding.tvChatInputLimit.text = "${binding.etChatInputMessage.text.trim().length}/${data.maxLength}"
            binding.tvChatInputLimit.setTextColor(
                requireContext().getColor(if (data.isMaxTextLimitReached) R.color.red_180 else R.color.grey_chat_error)
            )
        }

        // Loading shows progress and blocks send. Completed shows the sent toast and closes, and
        // SuccessWithMsgError closes without a toast. Any other state hides progress and lets the
        // user send again.
        viewModel.getState().collectLifecycleAware(this) { state ->
            when (state) {
                ChatInputState.Loading -> {
                    binding.pbChatInput.show()
                    binding.bChatInputSend.isEnabled = false
                }
                is ChatInputState.Completed, ChatInputState.SuccessWithMsgError -> {
                    binding.pbChatInput.hide()
                    if (state is ChatInputState.Completed) {
                        Toast.makeText(requireContext(), uiCopiesProvider.formatCopy(ChatStringKey.INVITATION_SENT_SUCCESS), Toast.LENGTH_SHORT).show()
                    }
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
                else -> {
                    binding.pbChatInput.hide()
                    binding.bChatInputSend.isEnabled = true
                }
            }
        }

        // Hands the view model's action-state stream and visibilitySubject to actionUiHelper.
        showState(this, uiCopiesProvider, viewModel.scope, visibilitySubject)
        // Setting the default text fires the text listener, so the view model hears that text
        // before start runs.
        binding.etChatInputMessage.setText(uiCopiesProvider.formatCopy(ChatStringKey.CHAT_INVITATION_DEFAULT_INTRO_MESSAGE))
        viewModel.start()
    }

    private companion object {
        const val MAX_LENGTH = 200
    }
}
