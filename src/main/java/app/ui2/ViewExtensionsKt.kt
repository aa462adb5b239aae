/*
 * Sets a view's layout width, then requests a layout pass.
 */
package app.ui2

import android.view.View

fun View.setWidth(width: Int) {
    layoutParams.width = width
    requestLayout()
}
