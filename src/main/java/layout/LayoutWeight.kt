/*
 * Carries a layout weight as a coroutine context element, found in a context under the single
 * WeightKey.
 */
package layout

import kotlin.coroutines.CoroutineContext

interface LayoutWeight : CoroutineContext.Element {
    override val key: CoroutineContext.Key<*>
        get() = WeightKey

    fun weight(): Float

    companion object {
        const val UNSET = 0
    }

    object WeightKey : CoroutineContext.Key<LayoutWeight>
}
