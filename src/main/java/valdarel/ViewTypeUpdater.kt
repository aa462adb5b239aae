/*
 * Waits 300 ms, then stores the current filter options with the given view type and marks any
 * saved-list dirty state as dirty.
 */
package valdarel

import com.norrovan.selections.data.SelectionScreenViewType
import kotlinx.coroutines.delay

internal suspend fun ViewTypeUpdater(
    channel: SelectionValdaRelHelper,
    viewType: SelectionScreenViewType,
) {
    delay(300L)

    val currentOptions = channel.getConfig().filterOptionsFlow.value
    // A null savedListWithDirtyState stays null rather than being created.
    val updatedOptions = currentOptions?.copy(selectedViewType = viewType)
    // Without current options the state is reset to null.
    channel.getConfig().setFilterOptionsState(
        updatedOptions?.copy(
            savedListWithDirtyState = updatedOptions.savedListWithDirtyState?.copy(isDirty = true),
        ),
    )
}
