/*
 * Deletes the agenda with the selected id, then reports that same id to the registered slot
 * callback, if any.
 */
package addtoschedule

import app.addtoschedule.ui.AddToScheduleRepo
import app.navigation.SlotCallbacks

class CallbackInvoker(private val viewModel: AddToScheduleViewModel, private val selectedId: String) {
    suspend operator fun invoke() {
        (viewModel.repository as AddToScheduleRepo).deleteAgenda(selectedId)
        SlotCallbacks.onSlotIdSelected?.invoke(selectedId)
    }
}
