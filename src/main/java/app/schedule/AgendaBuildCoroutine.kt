/*
 * Looks up the agenda builder registered for the response's agenda type and has it schedule a
 * delayed stream refresh, handing it an action that emits a Refresh event on the view model when
 * the delay ends.
 */
package app.schedule

import com.norrovan.meetings.data.response.ScheduleDetailsResponse

class AgendaBuildCoroutine(
    private val viewModel: ScheduleDetailsViewModel,
    private val response: ScheduleDetailsResponse
) {

    private class EventEmitterAction(private val viewModel: ScheduleDetailsViewModel) : Function0<Unit> {

        override fun invoke() {

            // emit a Refresh event
            viewModel.events.tryEmit(ScheduleDetailsViewModel.ScheduleDetailsEvent.Refresh)
        }
    }

    suspend fun run() {

        // find desired 'AgendaBuilder' that matches requested 'agendaType'
        val agendaType = response.participantAgenda.type

        // Throws IllegalStateException when no builder is registered for this agenda type, and
        // likewise below when screenParams is still null.
        val builderProvider = viewModel.dataModelBuilders[agendaType]
            ?: throw IllegalStateException("No builder found for agendaType $agendaType")

        builderProvider.get().calculateAndInitiateDelayForStreamRefresh(
            response = response,
            appDataStore = viewModel.appDataStore,
            scheduleDetails = viewModel.screenParams ?: throw IllegalStateException("parcel not initialized"),
            eventEmitter = EventEmitterAction(viewModel)
        )
        return
    }
}
