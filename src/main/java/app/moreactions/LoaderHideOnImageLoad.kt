/*
 * Image-load callback that hides the fragment's loader view; the drawable is ignored, and nothing
 * happens once the fragment is detached.
 */
package app.moreactions

import android.graphics.drawable.Drawable
import app.ui.listeners.hide

class LoaderHideOnImageLoad(
    private val fragment: MoreFragment)
        : (Drawable) -> Unit {
    override fun invoke(drawable: Drawable) {
        if (fragment.isAdded) {
            val binding = fragment.binding
            binding.ivLoader.hide()
        }
    }
}
