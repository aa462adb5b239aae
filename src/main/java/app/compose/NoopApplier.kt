/*
 * Compose applier over a Unit root that ignores every insert, remove, move and clear, so
 * composition runs without building a node tree; EMPTY is a shared instance.
 */
package app.compose

import androidx.compose.runtime.AbstractApplier

class NoopApplier(root: Unit) : AbstractApplier<Unit>(root) {
    override fun insertTopDown(index: Int, instance: Unit) {
    }

    override fun insertBottomUp(index: Int, instance: Unit) {
    }

    override fun remove(index: Int, count: Int) {
    }

    override fun move(from: Int, to: Int, count: Int) {
    }

    override fun onClear() {
    }

    companion object {
        val EMPTY = NoopApplier(Unit)
    }
}
