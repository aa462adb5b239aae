/*
 * Pairs one time slot with its availability type; the type is read through an adapter qualified by
 * I18PlatformConstantEnum at path timeSlotAvailabilityType.
 */
package com.norrovan.addtoschedule.data

import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import com.squareup.moshi.JsonClass
import app.ui.listeners.AgendaTypeAdapter
import app.addtoschedule.ui.TimeSlotAvailabilityType

@JsonClass(generateAdapter = true)
data class TimeSlotOccupancyItem(
    val timeSlot: AddToScheduleTimeSlot,
    @I18PlatformConstantEnum(paths = ["timeSlotAvailabilityType"])
    val timeSlotAvailabilityType: AgendaTypeAdapter<TimeSlotAvailabilityType>
)
