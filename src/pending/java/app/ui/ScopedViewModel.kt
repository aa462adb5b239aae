package app.ui

import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * ViewModel that cancels [coroutineScope] and disposes [disposables] when it is cleared.
 *
 * [uiContext] gives the Compose UI main-thread context.
 */
open class ScopedViewModel : ViewModel() {
    /**
     * Disposed together in onCleared.
     */
    val disposables: mt.a_2 = mt.a_2()
    /**
     * Null until a subclass assigns it; only a set scope is cancelled on clear.
     */
    var coroutineScope: CoroutineScope? = null

    override fun onCleared() {
        coroutineScope?.cancel()
        disposables.e()
    }

    /**
     * Subclasses may override it with another dispatcher.
     */
    open val uiContext: CoroutineContext
        get() = AndroidUiDispatcher.Main
}
