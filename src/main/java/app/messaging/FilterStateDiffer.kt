/*
 * Tells whether filter options changed: it returns true when the new state's sameFiltersAs rejects
 * the old state, and false otherwise.
 */
package app.messaging

import com.norrovan.selections.data.SelectionRecipientListFilterOptionsState

// Helper class for filter state diffing processing
object FilterStateDiffer : (SelectionRecipientListFilterOptionsState, SelectionRecipientListFilterOptionsState) -> Boolean {
    override fun invoke(oldValue: SelectionRecipientListFilterOptionsState, newValue: SelectionRecipientListFilterOptionsState): Boolean {
        return !newValue.sameFiltersAs(oldValue)
    }
}
