/*
 * Top-level availability response; its list comes from the JSON key timeSlotOccupancyList.
 */
package com.norrovan.addtoschedule.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TimeSlotsAvailabilityResponse(
    @Json(name = "timeSlotOccupancyList") val timeSlotList: List<TimeSlotOccupancyItem>
)
