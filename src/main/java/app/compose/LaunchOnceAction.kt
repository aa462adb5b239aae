package app.compose

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchOnceAction(
    private val state: BooleanRef,
    private val scope: CoroutineScope
) : Lambda<Unit>(1), Function1<Any, Unit> {
    override fun invoke(it: Any) {
        // Only the first invocation starts the coroutine until the flag is cleared again
        if (!state.element) {
            // The flag is set before launching, so a second call arriving before the coroutine
            // runs is ignored.
            state.element = true
            scope.launch {
                state.element = false
            }
        }
    }
}
