/*
 * Disposes the held value's disposable when called; with no holder, does nothing.
 */
package activityselection

import app.state.ValueHolder

class DisposeAction(
    private val holder: ValueHolder<String>?
) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        if (holder != null) {
            holder.value.disposable.dispose()
        }
    }
}
