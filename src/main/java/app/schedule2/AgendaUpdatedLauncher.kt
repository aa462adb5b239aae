/*
 * Passes an updated agenda to the view model as an AgendaUpdated signal. The emit runs in a
 * coroutine on the default dispatcher, so the caller never suspends.
 */
package app.schedule2

import androidx.lifecycle.viewModelScope
import com.norrovan.meetings.data.response.ScheduleProgramAgenda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AgendaUpdatedLauncher(private val viewModel: ScheduleListingViewModel) : (ScheduleProgramAgenda) -> Unit {
    override fun invoke(agenda: ScheduleProgramAgenda) {
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            viewModel.signalChannel.emit(ScheduleListingViewModel.Signal.AgendaUpdated(agenda))
        }
    }
}
