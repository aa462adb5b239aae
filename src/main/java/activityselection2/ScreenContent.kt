/*
 * Builds the screen state from remembered values shared by five effects. Effects keyed on a state
 * value restart when it changes. A new activityMap reruns ParticipantLoadCoroutine, which is
 * handed selectedClients, the key of the setup coroutine. The returned uiState.value is what the
 * presenter emits.
 */
package activityselection2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import launch.LaunchedEffectOnIoDispatcher
import app.sellano.ActivityResponseForSelection
import app.sellano.SellaNoActivityCellViewModel
import app.displaynote.DisplayNoteInfo
import java.time.LocalDate

@Composable
fun ScreenContent(
    viewModel: ActivitySelectionViewModel
): ActivitySelectionViewModel.ViewState {

    val uiState = remember { mutableStateOf<ActivitySelectionViewModel.ViewState>(ActivitySelectionViewModel.ViewState.Loading) }

    // Starts as a failure holding a bare RuntimeException, so before any load it reads as failed
    // rather than as a success with null.
    val clients = remember { mutableStateOf<Result<DisplayNoteInfo?>>(Result.failure(RuntimeException())) }
    val activityMap = remember { mutableStateOf<Map<String, ActivityResponseForSelection>?>(null) }
    val selectedClients = remember { mutableStateOf<Pair<List<ActivityResponseForSelection>, Boolean>?>(null) }
    val selectedDates = remember { mutableStateOf<Set<LocalDate>?>(null) }
    val activities = remember { mutableStateOf<List<SellaNoActivityCellViewModel>>(emptyList()) }
    val nonce = remember { mutableLongStateOf(0L) }


    LaunchedEffectOnIoDispatcher(selectedClients.value) { ActivitySetupStateCoroutine(viewModel, selectedClients, activities, selectedDates, activityMap, clients, uiState).invokeSuspend()  }
    LaunchedEffectOnIoDispatcher(activityMap.value) { ParticipantLoadCoroutine(viewModel, activityMap, selectedClients).invokeSuspend() }
    // Keyed on Unit, so it starts once per composition; it is handed nonce, the loader's key, so a
    // change to nonce restarts loading.
    LaunchedEffectOnIoDispatcher(Unit) { RefreshCounterCoroutine(viewModel, nonce, uiState).invokeSuspend() }
    LaunchedEffectOnIoDispatcher(Unit) { ActivitySelectionSetupCollector(viewModel, activityMap, activities, selectedDates, clients).collectUserActions() }
    LaunchedEffectOnIoDispatcher(nonce.longValue) { ActivitySelectionLoader(viewModel, clients, selectedDates, activityMap, uiState).load() }
    return uiState.value
}
