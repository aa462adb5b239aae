/*
 * Performs the same check as ReloadScheduleOnConnect: a call reloads through ReloadPageCoroutine
 * on Dispatchers.Default only while isUnprocessable holds.
 */
package app.schedule

import app.ui.state.UiErrorState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Extracted lambda from ScheduleDetailsViewModel. */
class ReloadScheduleOnReconnect(private val connectivity: UiErrorState, private val viewModel: ScheduleDetailsViewModel) :
    () -> Unit {
    override fun invoke() {
        if (connectivity.isUnprocessable)
            viewModel.viewModelScope.launch(Dispatchers.Default,
                block = ReloadPageCoroutine(viewModel))
    }
}
