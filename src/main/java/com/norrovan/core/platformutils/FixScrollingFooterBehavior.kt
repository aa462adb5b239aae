/*
 * Extends the app bar scrolling behavior so that the scrolling child's bottom padding tracks how
 * far the app bar can still collapse.
 */
package com.norrovan.core.platformutils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class FixScrollingFooterBehavior : AppBarLayout.ScrollingViewBehavior {
    private var appBarLayout: AppBarLayout? = null

    constructor() : super()

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (appBarLayout == null)
            // Caches the first dependency and casts it to AppBarLayout; later calls read through
            // this cached reference.
            appBarLayout = dependency as AppBarLayout
        super.onDependentViewChanged(parent, child, dependency)
        // Keep the bottom of the scrolling view reachable while the app bar is only partly collapsed
        val expectedBottomPadding = (appBarLayout?.totalScrollRange ?: 0) + (appBarLayout?.top ?: 0)
        val hasChangedPadding = expectedBottomPadding != child.paddingBottom
        if (hasChangedPadding) {
            child.setPadding(
                child.paddingLeft,
                child.paddingTop,
                child.paddingRight,
                expectedBottomPadding
            )
            child.requestLayout()
        }
        return hasChangedPadding
    }
}
