package addtoschedule

import actionstate.ScopedTaskRunner
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Contract of the add-to-schedule screen's view model.
 */
interface AddToScheduleView : ScopedTaskRunner {

    /**
     * Emits the view state that renders the screen.
     */
    fun getDataStream(): StateFlow<AddToScheduleViewModel.ViewState>

    /**
     * One-off navigation events.
     */
    fun getNavigationEvents(): SharedFlow<TimeslotNavigationEvent>

    /**
     * Emits slot selection events.
     */
    fun getSelectionEvents(): SharedFlow<SelectionState>

    fun start()

    fun dismiss()

    fun scrollToDay(index: Int)

    fun selectTimeSlot(index: Int)

    fun showProgress()

    fun showContent()

    fun showError()
}
