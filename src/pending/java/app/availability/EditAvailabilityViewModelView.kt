package app.availability

import actionstate.ScopedTaskRunner
import app.analytics.ScreenAnalytics
import hv.t0_2
import hv.u0_2

/**
 * Screen contract, with state holding the current ViewState.
 */
internal interface EditAvailabilityViewModelView : ScopedTaskRunner, ScreenAnalytics {
    val errorFlow : t0_2<*>
    val state: u0_2<ViewState>
    val slotsFlow : t0_2<*>
    val meetingRepFlow : t0_2<*>

    val isEditMode : Boolean

    fun start()


    fun showDatePicker()
    /**
     * slotsCount is the number selected out of maxSlotsCount.
     */
    fun updateSlotRange(slotsCount: Int, maxSlotsCount: Int)

    fun selectSlot(slotIndex : Int)
    fun showSlotCount(countSelected: Int)
    fun hideLoading()

    fun saveAvailability()

    /**
     * index is the list position of the slot cell being edited.
     */
    fun setMeetingRepCount(index : Int)

    fun setMeetingRepCountValue(meetingCount: Int)

    fun showMeetingRepCountError(index : Int)

    fun showTimeSlotCount(count: Int)
}
