/*
 * Declares a coroutine context and Molecule recomposition mode for implementers.
 */
package launch

import app.cash.molecule.RecompositionMode
import kotlin.coroutines.CoroutineContext

interface ScopeHolder {
    val scope2: CoroutineContext
    val stateSaver: RecompositionMode
}
