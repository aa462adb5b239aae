/*
 * Drawable callback that hides the sponsor view's placeholder and loading views; the drawable
 * itself, null or not, is ignored.
 */
package app.ui

import android.graphics.drawable.Drawable
import app.ui.listeners.ViewVisibility
import com.norrovan.base.SponsorView

class SponsorViewBinder constructor(val view: SponsorView) :
    (Drawable?) -> Unit {
    override fun invoke(drawable: Drawable?) {
        ViewVisibility.hide(view.placeholderView)
        ViewVisibility.hide(view.loadingView)
    }
}
