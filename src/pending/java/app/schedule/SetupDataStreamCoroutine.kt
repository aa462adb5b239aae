/*
 * Runs the screen's data pipeline. Each event on the view model's events flow, plus an initial
 * Start, is turned into a network response. That response is built into a data model by the
 * builder registered for the agenda's type and published as DataLoaded state. Any failure becomes
 * Error state.
 */
package app.schedule

import app.ui.state.UiErrorException
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class SetupDataStreamCoroutine(
    private val viewModel: ScheduleDetailsViewModel,
) {
    suspend operator fun invoke() {
        viewModel.events
            .asSharedFlow()
            .onStart {
                // This makes the first collection load data without waiting for a Start event to
                // be emitted.
                emit(ScheduleDetailsViewModel.ScheduleDetailsEvent.Start)
            }
            .toNetworkResponse(viewModel)
            .onEach { it.asScheduleItem() }
            .catch { throwable ->
                val error = UiErrorException.fromThrowable(viewModel.uiCopiesProvider, throwable)
                error.printStackTrace()
                viewModel.state.value = ScheduleDetailsViewModel.ScreenState.Error(error.errorState)
            }
            .collect {}
    }

    private suspend fun ScheduleDetailsViewModel.DetailStreamData.asScheduleItem() {
        val parcel = viewModel.screenParams ?: error("parcel not initialized")
        val agendaType = response.agenda.type
        val dataModelBuilder = viewModel.dataModelBuilders[agendaType] ?: error(
            "No builder found for agendaType ${response.agenda.type}",
        )

        val moreData = dataModelBuilder.get().buildAgenda(response, parcel.eventParticipantId, viewModel.analytics, viewModel.appDataStore, viewModel, note, parcel)
        viewModel.state.value = ScheduleDetailsViewModel.ScreenState.DataLoaded(moreData)
    }
}
