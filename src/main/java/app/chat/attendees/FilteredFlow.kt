/*
 * Collecting this flow subscribes to the shared upstream, so it does not complete on its own while
 * the upstream never completes.
 */
package app.chat.attendees

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

// Passes on only the ChatListUiState.Empty values of the upstream flow.
class FilteredFlow(private val upstream: SharedFlow<ChatListUiState>) : Flow<ChatListUiState> {

    override suspend fun collect(collector: FlowCollector<ChatListUiState>) {
        upstream.collect(FilterCollector<ChatListUiState>(collector))
    }

    class FilterCollector<T>(private val collector: FlowCollector<ChatListUiState>) :
        FlowCollector<ChatListUiState> {

        /**
         * Non-Empty states return without emitting, so the downstream collector is called only for
         * Empty values.
         */
        override suspend fun emit(value: ChatListUiState) {
            when (value) {
                is ChatListUiState.Empty -> collector.emit(value)
                else -> {}
            }
        }

    }
}
