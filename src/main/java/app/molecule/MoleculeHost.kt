package app.molecule

import app.cash.molecule.RecompositionMode
import kotlin.coroutines.CoroutineContext

/**
 * A view model whose state is built by a composable presenter (molecule): [uiContext] carries the
 * frame clock, [backgroundContext] the dispatcher the presenter runs on, and [stateSaver] how
 * recompositions are timed.
 */
interface MoleculeHost {
    val uiContext: CoroutineContext
    val backgroundContext: CoroutineContext
    val stateSaver: RecompositionMode
}
