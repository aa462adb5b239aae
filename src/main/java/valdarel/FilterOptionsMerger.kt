/*
 * Compares two filter-option states through sameFiltersAs. As an (old, new) -> Boolean function
 * object, it can be passed wherever such a comparison is expected.
 */
package valdarel

import com.norrovan.selections.data.SelectionRecipientListFilterOptionsState

internal object FilterOptionsMerger : (
    SelectionRecipientListFilterOptionsState,
    SelectionRecipientListFilterOptionsState,
) -> Boolean {
    override fun invoke(
        oldValue: SelectionRecipientListFilterOptionsState,
        newValue: SelectionRecipientListFilterOptionsState,
    ): Boolean = newValue.sameFiltersAs(oldValue)
}
