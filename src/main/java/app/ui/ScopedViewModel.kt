package app.ui

import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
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
    val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Null until a subclass assigns it; only a set scope is cancelled on clear.
     */
    var coroutineScope: CoroutineScope? = null

    override fun onCleared() {
        coroutineScope?.cancel()
        disposables.dispose()
    }

    /**
     * Subclasses may override it with another dispatcher.
     */
    open val uiContext: CoroutineContext
        get() = AndroidUiDispatcher.Main
}
