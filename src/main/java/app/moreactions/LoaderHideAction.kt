/*
 * Hides the fragment's loader view when called, skipping the call once the fragment is no longer
 * added.
 */
package app.moreactions

import app.ui.listeners.hide

class LoaderHideAction(
    private val fragment: MoreFragment)
        : () -> Unit {
    override fun invoke() {
        if (fragment.isAdded) {
            val binding = fragment.binding
            binding.ivLoader.hide()
        }
    }
}
