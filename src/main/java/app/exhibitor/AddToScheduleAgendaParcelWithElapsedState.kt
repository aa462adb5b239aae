/*
 * Pairs a time-slot parcel with a flag saying whether that slot has elapsed.
 */
package app.exhibitor

import app.navigation.TimeSlotParcel

data class AddToScheduleAgendaParcelWithElapsedState(
    val agendaParcel: TimeSlotParcel,
    val elapsed: Boolean
)
