/*
 * Models whether an item can be added to a schedule: unavailable, available, or already added with
 * its time slot and ready-made date and time strings.
 */
package app.exhibitor

import app.navigation.TimeSlotParcel
import kotlinx.parcelize.Parcelize

sealed interface AddToScheduleState {

    val isAvailable: Boolean

    /**
     * This is the only state that is not Parcelable; isAvailable is false and toString gives
     * "UnAvailable".
     */
    data object UnavailableState : AddToScheduleState {

        override val isAvailable: Boolean
            get() = false

        override fun toString() = "UnAvailable"
    }

    @Parcelize
    object Available : AddToScheduleState, AddToScheduleParcelable {

        override val isAvailable: Boolean
            get() = true
    }

    @Parcelize
    data class AddedToSchedule(
        val addToScheduleAgenda: TimeSlotParcel,
        val dateDisplayable: String,
        val timeRangeDisplayable: String,
        val agendaElapsed: Boolean?
    ) : AddToScheduleState, AddToScheduleParcelable {

        override val isAvailable: Boolean
            get() = true
    }
}
