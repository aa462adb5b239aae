/*
 * Builds and sends one analytics event for the schedule details screen. It first looks up the
 * agenda's status, then fills a map with screen, agenda, program, participant and action fields,
 * and logs that map under the given event's name. It is a suspend function because the status
 * lookup reads the view model's data store.
 */
package app.schedule

import app.analytics.ActionType
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParam
import app.analytics.MeetingEvent
import participation.ProgramConfiguration
import acceptreject.state
import app.analytics.AnalyticsEvent
import app.event.model.Labeled
import app.schedule2.getAgendaStatus
import com.norrovan.meetings.data.response.ScheduleProgramAgenda

class LogDetailsEventCoroutine(
    private val agenda: ScheduleProgramAgenda,
    private val viewModel: ScheduleDetailsViewModel,
    private val program: ProgramConfiguration,
    private val participantId: String,
    private val action: ActionType?,
    private val extras: Map<String, String>,
    private val logger: MeetingEvent,
) {
    suspend operator fun invoke() {
        val agendaStatus = agenda.getAgendaStatus(viewModel.appDataStore)
        AnalyticsLogger.logEvent(
            logger.eventName,
            buildMap {
                put(AnalyticsParam.SCREEN_NAME.key, "My Schedule Details")
                // KEY1 holds the name of the agenda-id parameter, and VALUE1 holds the id itself,
                // so together they form a generic key/value pair.
                put(AnalyticsParam.KEY1.key, AnalyticsParam.AGENDA_ID.key)
                put(AnalyticsParam.VALUE1.key, agenda.id)
                put(AnalyticsParam.PROGRAM_ID.key, agenda.programId)
                // The status pair is left out when the status has no label.
                agendaStatus.label()?.let {
                    put(AnalyticsParam.KEY.key, AnalyticsParam.AGENDA_STATUS.key)
                    put(AnalyticsParam.VALUE.key, it)
                }
                put(AnalyticsParam.PROGRAM_STATE.key, program.state.label())
                put(AnalyticsParam.PROGRAM_NAME.key, program.name)
                put(AnalyticsParam.EVENT_PARTICIPANT_ID.key, participantId)
                action?.let {
                    put(AnalyticsParam.ACTION.key, it.value)
                }
                // Extras are added last, so any extra whose key matches an earlier entry
                // overwrites that entry.
                extras.forEach { (key, value) ->
                    put(key, value)
                }
            },
            isAuto = action == null,
        )
    }
}

/** The names this event builder reads: the event's name, the action's value and the state's label. */
private val AnalyticsEvent.eventName get() = getEventName()
private val ActionType.value get() = getDisplayName()
private fun Labeled.label() = label

/** Logs [params] under [eventName]; an automatic event (no user action) is not marked as a click. */
private fun AnalyticsLogger.logEvent(eventName: String, params: Map<String, String>, isAuto: Boolean) =
    logAction(eventName, params, withClickAction = !isAuto)
