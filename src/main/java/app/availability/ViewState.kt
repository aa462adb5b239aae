/*
 * Lists the states of the availability screen: loading, empty, an error with its UI error kind, or
 * a loaded list with meeting rep settings and the edit mode flag.
 */
package app.availability

import app.ui.state.UiErrorState

internal sealed interface ViewState {

    data object Loading : ViewState
    data object Empty : ViewState


    class Error(val errorType : UiErrorState) : ViewState


    data class ListLoaded(val cellViewModels : List<CellViewModel>,
                          val isMeetingRepDisabled : Boolean,
                          val showMeetingRepCount : Boolean,
                          val maxMeetingRepCountPerTimeSlot: Int?,
                          val isInEditMode: Boolean) : ViewState {

        /**
         * Replaces only the cell list, keeping the meeting rep flags, the maximum count and the
         * edit mode.
         */
        fun withCellViewModels(cellViewModels: List<CellViewModel>) : ListLoaded = copy(cellViewModels = cellViewModels)
    }
}
