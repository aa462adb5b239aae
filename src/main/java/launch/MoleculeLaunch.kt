package launch

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cash.molecule.launchMolecule
import app.molecule.MoleculeHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * The view model's scope (cancelled when it is cleared) with the host's frame clock and its
 * background dispatcher.
 */
val <T> T.backgroundScope: CoroutineScope where T : ViewModel, T : MoleculeHost
    get() = CoroutineScope(viewModelScope.coroutineContext + uiContext + backgroundContext)

/** Runs the composable [body] in [scheduled] and holds the latest state it returned. */
fun <T> MoleculeHost.schedule(scheduled: CoroutineScope, body: @Composable () -> T): StateFlow<T> =
    scheduled.launchMolecule(stateSaver, body = body)
