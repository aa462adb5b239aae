/*
 * Forwards a removed agenda id to the view model as an AgendaRemoved signal.
 */
package app.schedule2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AgendaRemovedLauncher(private val viewModel: ScheduleListingViewModel) : (String) -> Unit {
    override fun invoke(id: String) {
        // Launching in viewModelScope cancels a pending emit once the view model is cleared.
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            viewModel.signalChannel.emit(ScheduleListingViewModel.Signal.AgendaRemoved(id))
        }
    }
}
