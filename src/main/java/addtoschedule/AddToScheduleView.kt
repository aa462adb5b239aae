/*
 * Declares the add-to-schedule screen contract: the view reads the current ScreenState from one
 * StateFlow, collects user actions from two SharedFlows, and reports taps and index-based day and
 * slot choices back through its handlers.
 */
package addtoschedule

import actionstate.ScopedTaskRunner
import addtoschedule.AddToScheduleViewModel.UserAction
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Contract of the add-to-schedule screen's view model.
 */
interface AddToScheduleView : ScopedTaskRunner {

    val dataStream: StateFlow<AddToScheduleViewModel.ScreenState>

    val navigationEvents: SharedFlow<UserAction>

    val selectionEvents: SharedFlow<UserAction>

    fun start()

    fun onRetryClicked()

    fun scrollToDay(index: Int)

    fun selectTimeSlot(index: Int)

    fun onDeleteClicked()

    fun onDeleteConfirmed()

    fun onCreateOrUpdateClicked()
}
