package addtoschedule

import actionstate.ScopedTaskRunner
import hv.t0_2
import hv.u0_2

/**
 * Contract of the add-to-schedule screen's view model.
 */
interface AddToScheduleView : ScopedTaskRunner {

    /**
     * Emits the view state that renders the screen.
     */
    fun getDataStream(): u0_2<AddToScheduleViewModel.ViewState>

    /**
     * One-off navigation events.
     */
    fun getNavigationEvents(): t0_2<TimeslotNavigationEvent>

    /**
     * Emits slot selection events.
     */
    fun getSelectionEvents(): t0_2<SelectionState>

    fun start()

    fun dismiss()

    fun scrollToDay(index: Int)

    fun selectTimeSlot(index: Int)

    fun showProgress()

    fun showContent()

    fun showError()
}
