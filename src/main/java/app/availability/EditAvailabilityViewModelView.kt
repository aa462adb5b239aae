/*
 * Declares what the availability screen's view model offers its fragment. It exposes a ViewState
 * StateFlow, shared flows for errors, slots and meeting rep events, and actions for starting,
 * picking dates, selecting slots, setting meeting rep counts and saving. It also acts as a
 * ScopedTaskRunner and as ScreenAnalytics.
 */
package app.availability

import actionstate.ScopedTaskRunner
import app.analytics.ScreenAnalytics
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

internal interface EditAvailabilityViewModelView : ScopedTaskRunner, ScreenAnalytics {
    val errorFlow : SharedFlow<*>
    val state: StateFlow<ViewState>
    val slotsFlow : SharedFlow<*>
    val meetingRepFlow : SharedFlow<*>

    fun isEditMode(): Boolean

    fun start()


    fun showDatePicker()
    fun updateSlotRange(slotsCount: Int, maxSlotsCount: Int)

    fun selectSlot(slotIndex : Int)
    fun showSlotCount(countSelected: Int)
    fun hideLoading()

    fun saveAvailability()

    fun setMeetingRepCount(index : Int)

    fun setMeetingRepCountValue(meetingCount: Int)

    fun showMeetingRepCountError(index : Int)

    fun showTimeSlotCount(count: Int)
}
