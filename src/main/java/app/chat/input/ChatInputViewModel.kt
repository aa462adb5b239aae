/*
 * Validates chat message length and hands valid messages to the send hook in ChannelCallbacks,
 * turning the hook's replies into screen states. submitMessage first points the shared
 * ChatInputCallbacks hooks at this instance, then calls onSendMessage with them. The sender
 * answers through onRetry, onError, onMessageSent or onDismiss, and each of these sets stateFlow.
 * Text edits and rejected submits instead emit MessageData on eventFlow. Progress, error
 * registration and suspended launches go to an ActionStateHelper, and onCleared nulls the shared
 * hooks.
 */
package app.chat.input

import actionstate.ActionState
import actionstate.ActionStateHelper
import app.ui.ScopedViewModel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import staticdata.CopyKey
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey

/**
 *  ViewModel for handling chat input validation,
 *  submission, and screen state transitions.
 */
class ChatInputViewModel(
    private val args: ChannelArgs
) : ScopedViewModel(), ChatInputView {

    private val delegate = ActionStateHelper()
    /**
     * Starts at None and changes only inside the hook lambdas installed by submitMessage.
     */
    private val stateFlow: MutableStateFlow<ChatInputState> = MutableStateFlow(value = ChatInputState.None)

    //Emits the validation results of the input text
    private val eventFlow = MutableSharedFlow<MessageData>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * validateInput leaves maxLength and minLength at their defaults, the same 200 and 20 it
     * checks against.
     */
    data class MessageData(
        val isMaxTextLimitReached: Boolean,
        val isMinTextLimitReached: Boolean,
        val maxLength: Int = 200,
        val minLength: Int = 20
    )

    /**
     * Empty body, because the flows hold their initial values from construction.
     */
    override fun start() {
    }

    /**
     * Validates the text on every change.
     */
    override fun onTextChanged(newText: String) {
        // Only emits MessageData; stateFlow is not touched while typing.
        validateInput(newText)
    }

    /**
     * ChatInputCallbacks is an object that outlives this view model, so its hooks are nulled here;
     * otherwise a later reply would still run lambdas that capture this cleared instance.
     */
    override fun onCleared() {
        ChatInputCallbacks.onError = null
        ChatInputCallbacks.onRetry = null
        ChatInputCallbacks.onMessageSent = null
        ChatInputCallbacks.onDismiss = null
        super.onCleared()
    }

    /**
     * Sends the message when its length is within the limits,
     * otherwise reports the validation result.
     */
    override fun submitMessage(message: String) {
        // This check uses the raw text, while validateInput trims first. For example, 19 letters
        // plus a trailing space has length 20 and is sent here, although trimmed it is only 19.
        if (message.length in 20..200) {
            // onRetry moves to Loading, then dismiss only shows the helper's in-progress state.
            ChatInputCallbacks.onRetry = {
                stateFlow.value = ChatInputState.Loading
                dismiss()
            }
            // A failure resets to a fresh Empty and registers an error state with the given error,
            // the Ok copy key and NoOpAction.
            ChatInputCallbacks.onError = { errorType ->

                stateFlow.value = ChatInputState.Empty()
                val okCopyKey = UiCopyKey.Ok
                register(
                        ActionState.Error(
                            errorType,
                            okCopyKey,
                            NoOpAction
                        )
                )
            }
            // The message text is ignored and only the flag reaches Completed. notifyProgress is
            // called without arguments, so it uses the defaults declared by the member it
            // overrides.
            ChatInputCallbacks.onMessageSent = { _, flag ->
                stateFlow.value = ChatInputState.Completed( flag )
                notifyProgress()
            }
            ChatInputCallbacks.onDismiss = {
                stateFlow.value = ChatInputState.SuccessWithMsgError
            }
            val channel = args.channelMetaData
            // callbacks is null only for args built directly; after a parcel round trip it is
            // always the ChannelCallbacks object.
            if (args.callbacks != null) {
                val action = args.callbacks.onSendMessage
                // onSendMessage stays null until bindChannelListScreen sets it; while it is null
                // the submit is dropped and the state does not change.
                action?.invoke(
                    channel,
                    ChatInputCallbacks,
                    message
                )
            }
        } else {
            // Rejected submits reuse the typing validation, so the screen receives the same
            // MessageData.
            validateInput(message)
        }
    }

    private fun validateInput(s: String) {
        val text = s.trim()
        val isMaxTextLimitReached = text.length > 200
        // The min flag needs at least 20 trimmed characters and not more than 200: 25 gives
        // (false, true), 250 gives (true, false) and 5 gives (false, false).
        val isMinTextLimitReached = !isMaxTextLimitReached && text.length >= 20
        // With DROP_OLDEST, tryEmit never suspends or fails, but because eventFlow has no replay,
        // a value emitted with no collector is lost.
        eventFlow.tryEmit(MessageData(isMaxTextLimitReached, isMinTextLimitReached))
    }

    override fun getEvents() =
        eventFlow.asSharedFlow()


    override val scope get() = delegate.scope
    override fun getState() = stateFlow.asStateFlow()

    /**
     * This method and the overrides below pass their arguments to the helper unchanged.
     */
    override fun notifyProgress(label: String?, progress: Long, max: Long) {
        delegate.notifyProgress(label, progress, max)
    }

    override fun showInProgress() = delegate.showInProgress()

    /**
     * Only forwards to showInProgress; the onRetry hook calls it right after setting Loading.
     */
    fun dismiss() = showInProgress()

    override suspend fun launchSuspended(
        formatter: UiCopiesHolder,
        errorType: CopyKey,
        label: String,
        max: Long,
        onSuccess: (() -> Unit)?,
        onFailure: ((Exception) -> Unit)?,
        onComplete: suspend () -> Unit
    ) {
        delegate.launchSuspended(
            formatter = formatter,
            errorType = errorType,
            label = label,
            max = max,
            onSuccess = onSuccess,
            onFailure = onFailure,
            onComplete = onComplete
        )
    }

    override fun register(error: ActionState.Error) {
        delegate.register(error)
    }

    override fun reportError(
        uiCopiesProvider: UiCopiesFormatter,
        e: Throwable,
        actionButtonCopyKey: CopyKey
    ) {
        delegate.reportError(uiCopiesProvider, e, actionButtonCopyKey)
    }
}

/** The helper's launch under the argument names this view model passes. */
private suspend fun ActionStateHelper.launchSuspended(
    formatter: UiCopiesHolder,
    errorType: CopyKey,
    label: String,
    max: Long,
    onSuccess: (() -> Unit)?,
    onFailure: ((Exception) -> Unit)?,
    onComplete: suspend () -> Unit
) = launchSuspended(formatter, errorType, label, max, onSuccess, onFailure, onComplete)
