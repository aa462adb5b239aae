/*
 * Declares the chat history screen contract on ScopedTaskRunner: click and lifecycle callbacks,
 * loading and invitation-error display, and screen state exposed through both uiState() and
 * stateFlow.
 */
package app.chat.history

import kotlinx.coroutines.flow.StateFlow
import actionstate.ScopedTaskRunner

interface ChatHistoryView :
    ScopedTaskRunner {
        fun onShareClick()

        fun onConfirmClick()

        fun onDeclineClick()

        fun start()

        fun markAsViewed()

        /**
         * Returns the screen state as StateFlow.
         */
        fun uiState(): StateFlow<ChatViewState>

        val stateFlow: StateFlow<ChatViewState>

        fun dismiss()

        fun showLoading()

        fun hideLoading()

        fun showInvitationError()
    }
