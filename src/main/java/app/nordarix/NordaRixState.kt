/*
 * Defines the screen's closed set of list states: loading, idle, loaded, empty and error, each
 * also reporting list status. Loaded and empty carry the same content (recycler data, information
 * bar state, search box text and an optional scheduled visits count) and compare by all four
 * values; error compares by its error type. The loading and idle states are singletons.
 * isEndReached is false in every state, while isLoadingMore is true only for loading and loaded.
 */
package app.nordarix

import app.exhibitor.NordaRixCellType
import app.exhibitor.FilterState
import app.selection2.SearchText
import app.selections.ListStatus
import app.selections.RecipientListRecyclerData
import app.ui.state.UiErrorState
import viewstate.EmptyViewState
import viewstate.ErrorViewState
import viewstate.DataViewState
import viewstate.LoadingViewState
import viewstate.NetworkEmptyState

// Declare sealed interface with all View States
sealed interface NordaRixState : ListStatus {

    // Pages are loaded through the pagination helper, not through the list state.
    override val isLoadingMore: Boolean get() = false
    override val isEndReached: Boolean get() = false

    // While loading and once loaded, each new page or change of the user's data rebuilds the list.
    object LoadingState : LoadingViewState, NordaRixState {
        override val isLoadingMore: Boolean get() = true
    }

    object IdleState : NetworkEmptyState, NordaRixState {
        /**
         * The idle state has no message to show.
         */
        override fun getMessage(): String? = null
    }

    class LoadedState(
        override val recyclerData: RecipientListRecyclerData<NordaRixCellType>,
        override val informationBarViewModel: FilterState,
        val searchBoxState: SearchText,
        override val scheduledVisitsCount: Int?
    ) : DataViewState, NordaRixContent, NordaRixState {

        override val isLoadingMore: Boolean get() = true

        /**
         * Equality is by value over all four fields, so a state rebuilt from equal content equals
         * the earlier one.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoadedState) return false

            if (recyclerData != other.recyclerData) return false
            if (informationBarViewModel != other.informationBarViewModel) return false
            if (searchBoxState != other.searchBoxState) return false
            if (scheduledVisitsCount != other.scheduledVisitsCount) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the same fields that equals compares with the usual 31 multiplier, so equal
            // states hash equally; a null count adds 0.
            var result = recyclerData.hashCode()
            result = 31 * result + informationBarViewModel.hashCode()
            result = 31 * result + searchBoxState.hashCode()
            result = 31 * result + (scheduledVisitsCount?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // The text names this state ListLoaded, not LoadedState.
            return "ListLoaded(recyclerData=$recyclerData, informationBarViewModel=$informationBarViewModel, searchBoxState=$searchBoxState, scheduledVisitsCount=$scheduledVisitsCount)"
        }

    }

    class EmptyState(
        override val recyclerData: RecipientListRecyclerData<NordaRixCellType>,
        override val informationBarViewModel: FilterState,
        val searchBoxState: SearchText,
        override val scheduledVisitsCount: Int?
    ) : EmptyViewState, NordaRixContent, NordaRixState {

        /**
         * The empty state supplies no message text of its own.
         */
        override val message: String? get() = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EmptyState) return false

            if (recyclerData != other.recyclerData) return false
            if (informationBarViewModel != other.informationBarViewModel) return false
            if (searchBoxState != other.searchBoxState) return false
            if (scheduledVisitsCount != other.scheduledVisitsCount) return false

            return true
        }

        /**
         * Same hashing as the loaded state, over the same four fields.
         */
        override fun hashCode(): Int {
            var result = recyclerData.hashCode()
            result = 31 * result + informationBarViewModel.hashCode()
            result = 31 * result + searchBoxState.hashCode()
            result = 31 * result + (scheduledVisitsCount?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Empty(recyclerData=$recyclerData, informationBarViewModel=$informationBarViewModel, searchBoxState=$searchBoxState, scheduledVisitsCount=$scheduledVisitsCount)"
        }


    }

    class ErrorState(override val type: UiErrorState) : ErrorViewState, NordaRixState {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ErrorState) return false

            if (type != other.type) return false

            return true
        }

        override fun hashCode(): Int {
            // The hash is the error type's hash, matching equals.
            return type.hashCode()
        }

        override fun toString(): String {
            return "Error(type=$type)"
        }

    }

}
