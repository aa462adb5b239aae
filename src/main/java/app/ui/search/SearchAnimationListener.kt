/*
 * When the animation it listens to ends, this requests the keyboard on the search view's text
 * field and marks the view expanded.
 */
package app.ui.search

import android.animation.Animator
import com.norrovan.core.platformutils.views.SearchView

internal class SearchAnimationListener(private val searchView: SearchView) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        with(SearchView) { searchView.etSearch.showKeyboard() }
        // This is set after the keyboard request, and only from the end callback.
        searchView.expanded = true
    }
}
