/*
 * Forwards each emitted ChatViewState into the host's invitationState, so stateFlow shows the
 * latest.
 */
package app.chat.history

import kotlinx.coroutines.flow.FlowCollector

class ChannelStateCollector(private val host: ChatHistoryHostViewModel) :
    FlowCollector<ChatViewState> {
    override suspend fun emit(value: ChatViewState) {
        host.invitationState.value = value
    }
}
