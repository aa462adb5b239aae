package launch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// A guard key that is left at its default never skips the block; otherwise the block
// is skipped while the matching key equals its guard.
@Composable
fun LaunchedEffectOnIoDispatcher(
    key1: Any?,
    key2: Any?,
    key3: Any? = ParticipantCallbacks.NoKey,
    key4: Any? = ParticipantCallbacks.NoKey,
    block: suspend CoroutineScope.() -> Unit
) {
    // Only key1 and key2 restart the effect; key3 and key4 are read from the composition that
    // launched it.
    LaunchedEffect(key1, key2) {
        if (key3 != ParticipantCallbacks.NoKey && key1 == key3) {
            return@LaunchedEffect
        }
        if (key4 != ParticipantCallbacks.NoKey && key2 == key4) {
            return@LaunchedEffect
        }
        // The block runs on the IO dispatcher and is cancelled when key1 or key2 changes or the
        // effect leaves composition.
        withContext(Dispatchers.IO) {
            block()
        }
    }
}

/**
 * Single-key form: key2 is the guard for key1, and is ignored while left at its default.
 */
@Composable
fun LaunchedEffectOnIoDispatcher(
    key1: Any?,
    key2: Any? = ParticipantCallbacks.NoKey,
    block: suspend CoroutineScope.() -> Unit
) {
    LaunchedEffect(key1) {
        if (key2 != ParticipantCallbacks.NoKey && key1 == key2) {
            return@LaunchedEffect
        }
        withContext(Dispatchers.IO) {
            block()
        }
    }
}

/** The guard keys' default: a key left at it never skips the block. */
private object ParticipantCallbacks {
    val NoKey = Any()
}
