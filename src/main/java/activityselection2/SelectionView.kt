/*
 * Describes a selection screen that runs scoped tasks. It exposes back, done, file, time-slot,
 * delete-confirm and agreement callbacks, a start entry point, a binding state flow, and label
 * flows for dates, participants, activities, filter and confirm.
 */
package activityselection2

import actionstate.ScopedTaskRunner
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface SelectionView : ScopedTaskRunner {
    fun onBackClicked()
    fun onDoneClicked()
    fun onFileClicked(position: Int)
    val binding: StateFlow<*>
    fun onDeleteConfirmed()
    fun start()
    fun selectedDatesLabel(): SharedFlow<*>
    fun participantsLabel(): SharedFlow<*>
    fun activitiesLabel(): SharedFlow<*>
    fun filterLabel(): SharedFlow<*>
    fun confirmLabel(): SharedFlow<*>
    fun onTimeSlotClicked(position: Int)
    fun onAgreementCheckChanged(checked: Boolean)
}
