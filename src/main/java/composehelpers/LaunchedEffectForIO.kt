package composehelpers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [LaunchedEffect] whose block runs on the IO dispatcher; restarted when [key1] changes.
 */
@Composable
fun LaunchedEffectForIO(key1: Any?, block: suspend CoroutineScope.() -> Unit) {
    LaunchedEffect(key1) { withContext(Dispatchers.IO, block) }
}
