package app.schedule

import app.analytics.ActionType
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParam
import app.analytics.MeetingEvent
import app.program.ProgramConfiguration
import com.norrovan.meetings.data.response.ScheduleProgramAgenda

/**
 * Builds one analytics event for a schedule agenda; each call logs once with the shared screen
 * name and program fields.
 */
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
                // KEY1/VALUE1 form a name/value pair: KEY1 holds the parameter name, VALUE1 the
                // agenda id.
                put(AnalyticsParam.KEY1.key, AnalyticsParam.AGENDA_ID.key)
                put(AnalyticsParam.VALUE1.key, agenda.id)
                put(AnalyticsParam.PROGRAM_ID.key, agenda.programId)
                // The status pair is added only when the status has a label; otherwise KEY and
                // VALUE are left out entirely.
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
                // Extras go in last, so an extra with the same key overwrites any standard field
                // above.
                extras.forEach { (key, value) ->
                    put(key, value)
                }
            },
            isAuto = action == null,
        )
    }
}
