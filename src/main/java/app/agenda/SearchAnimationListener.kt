/*
 * Reacts only to an animation's end on a SearchView. It shows the keyboard for the search field,
 * then runs onSearchOpenCallback if one is set; start, cancel and repeat do nothing.
 */
package app.agenda

import android.animation.Animator
import app.ui.listeners.ViewVisibility
import com.norrovan.taltetix.SearchView

internal class SearchAnimationListener(private val view: SearchView) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        ViewVisibility.showKeyboard(view.getEtSearch())
        view.onSearchOpenCallback?.invoke()
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }
}
