/*
 * Models a recipient list as five states, each overriding ListStatus's isLoadingMore and
 * isEndReached. ListLoaded and Empty carry list data, search box, title and counts, and implement
 * ScheduledItem, which StateUpdateCoroutine reads for action visibility; Error holds a
 * UiErrorState.
 */
package app.messaging

import event.SelectionsInformationBar
import app.selections.ListStatus
import app.selections.RecipientListRecyclerData
import app.selection2.CellViewModel
import app.selection2.SearchText
import app.ui.state.UiErrorState

/**
 * Being sealed, a when over it can cover these five states exhaustively without an else branch.
 */
sealed interface RecipientListState: ListStatus {

    /**
     * Initial state with no list data
     */
    data object Loading : RecipientListState {
        /**
         * Loading reports the end as reached so no further page is requested before the first load
         * ends; the first page it waits for is built like any further one.
         */
        override val isLoadingMore: Boolean
            get() = true
        override val isEndReached: Boolean
            get() = true
    }

    /**
     * State representing a recipient list
     */
    data class ListLoaded(
        override val recyclerData: RecipientListRecyclerData<CellViewModel>,
        override val informationBarViewModel: SelectionsInformationBar,
        val searchBoxState: SearchText,
        val screenTitle: String,
        val countsLabel: String,
    ) : RecipientListState,  ParticipantCallbacks.ScheduledItem {
        /**
         * ListLoaded pairs isLoadingMore true with isEndReached false; Empty, Error and
         * NetworkEmpty report false for both.
         */
        override val isLoadingMore: Boolean
            get() = true
        override val isEndReached: Boolean
            get() = false
    }

    data class Empty(
        override val recyclerData: RecipientListRecyclerData<CellViewModel>,
        override val informationBarViewModel: SelectionsInformationBar,
        val searchBoxState: SearchText,
        val screenTitle: String,
        val countsLabel: String,
    ) : RecipientListState,  ParticipantCallbacks.ScheduledItem {
        override val isLoadingMore: Boolean
            get() = false
        override val isEndReached: Boolean
            get() = false
    }

    data class Error(
        val type: UiErrorState
    ) : RecipientListState {
        /**
         * StateUpdateCoroutine returns early on Error, before touching action visibility or
         * actionsEnabled.
         */
        override val isLoadingMore: Boolean
            get() = false
        override val isEndReached: Boolean
            get() = false
    }

    /**
     * StateUpdateCoroutine passes false for both action visibilities and for actionsEnabled when
     * handed NetworkEmpty, even after a successful load.
     */
    data class NetworkEmpty(
        val showOptInOutBound: Boolean,
        val screenTitle: String,
    ) : RecipientListState {
        override val isLoadingMore: Boolean
            get() = false
        override val isEndReached: Boolean
            get() = false
    }

}
