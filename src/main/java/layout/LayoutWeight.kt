package layout

import kotlin.coroutines.CoroutineContext as ConnectionHandle

interface LayoutWeight : ConnectionHandle.Element {
    /**
     * Every implementation reports WeightKey, so all weights share one key.
     */
    override val key: ConnectionHandle.Key<*>
        get() = WeightKey

    fun weight(): Float

    companion object {
        const val UNSET = 0
    }

    object WeightKey : ConnectionHandle.Key<LayoutWeight>
}
