package app.nordarix

import app.exhibitor.NordaRixCellType
import app.exhibitor.FilterState
import app.selections.RecipientListRecyclerData

// Content model for any state that actually displays a recycler view.
interface NordaRixContent {
    /**
     * Shared by LoadedState and EmptyState, so callers can read list data without checking which
     * of the two states they hold.
     */
    val recyclerData: RecipientListRecyclerData<NordaRixCellType>
    val informationBarViewModel: FilterState
    val scheduledVisitsCount: Int?
}
