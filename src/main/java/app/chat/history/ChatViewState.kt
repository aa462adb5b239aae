/*
 * Models the chat history screen as one of four states: loading, empty with a message, error with
 * its type and screen title, or loaded with chat details.
 */
package app.chat.history

import app.chat.addparticipant.ParticipantStatus
import app.ui.state.UiErrorState
import com.norrovan.chat.data.ChatParticipant
import viewstate.EmptyViewState
import viewstate.ErrorViewState
import viewstate.DataViewState
import viewstate.LoadingViewState

sealed interface ChatViewState {
	object LoadingState : ChatViewState, LoadingViewState
	data class Empty(override val message: String) : ChatViewState, EmptyViewState

	data class ErrorState(override val type: UiErrorState, val screenTitle: String) : ChatViewState,
		ErrorViewState

	/**
	 * otherParticipant and lastMessage are nullable, so a loaded chat may lack either.
	 */
	data class LoadedState(
		val channelUrl: String,
		val chatActivelyConnected: Boolean,
		val state: ParticipantStatus,
		val otherParticipant: ChatParticipant?,
		val lastMessage: String?
	) : ChatViewState, DataViewState
}
