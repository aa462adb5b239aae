package app.addtoschedule.ui

import com.norrovan.addtoschedule.data.TimeSlotsAvailabilityResponse

/**
 * Where the add-to-schedule screen reads the time slots of a meeting with an exhibitor
 * (AddToScheduleRepo).
 */
interface ScheduleRepository {
    suspend fun fetchTimeSlotAvailabilityResponse(
        participantId: String,
        participantFromOrgId: String
    ): TimeSlotsAvailabilityResponse
}
