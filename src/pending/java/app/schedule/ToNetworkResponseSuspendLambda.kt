/*
 * Rebuilds a meeting agenda on a chosen time slot and publishes it. The new response is built
 * first. Then the view model's screen params drop their conflicted meeting and the parcel's agenda
 * callback receives the new agenda. Finally ResponseCollector.emitLocal sends the response through
 * the channel with the current favorites.
 */
package app.schedule

import app.followup.ScheduleDetailsParcel
import app.navigation.TimeSlotParcel
import com.norrovan.melnero.NoteResponse
import com.norrovan.meetings.data.response.ScheduleDetailsResponse
import com.norrovan.meetings.data.response.ScheduleMeetingProgramAgendaData
import com.norrovan.meetings.data.response.ScheduleProgramAgenda
import ev.l1_2
import gv.r_2
import kotlin.jvm.internal.Ref

/** Moves the meeting agenda onto the given time slot and passes the updated response on. */
internal suspend fun ToNetworkResponseSuspendLambda(
    response: ScheduleDetailsResponse,
    agenda: ScheduleProgramAgenda.ScheduleMeetingProgramAgenda,
    timeSlot: TimeSlotParcel,
    self: ScheduleDetailsViewModel,
    eventHandler: ScheduleDetailsParcel,
    favoriteObjectsParam: Ref.ObjectRef<NoteResponse>,
    responseParam: Ref.ObjectRef<ScheduleDetailsResponse>,
    channel: r_2<ScheduleDetailsViewModel.DetailStreamData>,
    result: Ref.ObjectRef<l1_2>
) {
    // Only the time bound, order and slot id come from timeSlot, and every other field is copied
    // from the existing agenda, so the meeting keeps its id and participants. The arguments are
    // positional, so their order must match the constructor.
    val updatedResponse = ScheduleDetailsResponse.withParticipantAgenda(
        response, ScheduleProgramAgenda.ScheduleMeetingProgramAgenda(
            ScheduleMeetingProgramAgendaData(
                agenda.data.id,
                timeSlot.timeBound,
                agenda.data.eventId,
                agenda.data.status,
                agenda.data.programId,
                agenda.data.subTypes,
                agenda.data.participations,
                agenda.data.location,
                timeSlot.order,
                timeSlot.timeSlotId,
            ), agenda.meetingParticipations
        )
    )
    // A null screenParams stays null; otherwise the conflicted meeting is cleared before the
    // update goes out.
    self.screenParams = self.screenParams?.withoutConflictedMeeting()
    // The callback is optional, and nothing is invoked when onAgendaAction is null.
    eventHandler.callbacks.onAgendaAction?.invoke(updatedResponse.participantAgenda)
    ResponseCollector.emitLocal(
        responseParam,
        favoriteObjectsParam,
        channel,
        result,
        self,
        updatedResponse,
        favoriteObjectsParam.element
    )
}
