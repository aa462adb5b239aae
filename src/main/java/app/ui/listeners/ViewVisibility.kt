/*
 * Gathers visibility, soft keyboard and scale-pulse helpers in one object whose @JvmStatic methods
 * Java can call directly. Kotlin gets them as View and Activity extensions that only forward to
 * that object. hide and gone both set GONE, and show and visible both set VISIBLE, so each pair
 * can be used interchangeably.
 */
package app.ui.listeners

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows, hides and pulses views, and opens or closes the soft keyboard for them. Hidden views are
 * GONE; invisible views keep their space.
 */
object ViewVisibility {

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun gone(view: View) = hide(view)

    @JvmStatic
    fun visible(view: View) = show(view)

    @JvmStatic
    fun invisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    @JvmStatic
    @JvmOverloads
    fun setVisible(view: View, visible: Boolean = true) = if (visible) show(view) else hide(view)

    @JvmStatic
    fun hideKeyboard(view: View) {
        // Flags 0 asks the input method to hide the keyboard for this view's window whatever way
        // it was opened.
        inputMethodManager(view.context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showKeyboard(view: View) {
        // Focus is requested first because the input method shows the keyboard for the focused
        // view; SHOW_IMPLICIT marks the request as not made directly by the user.
        view.requestFocus()
        inputMethodManager(view.context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Scales the view from [from] to [to] and back, [repeatCount] times, after [startDelay].
     */
    @JvmStatic
    fun pulse(view: View, duration: Long, from: Float, to: Float, startDelay: Long, repeatCount: Int): Animator =
        ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, from, to),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to),
        ).apply {
            this.duration = duration
            this.startDelay = startDelay
            this.repeatCount = repeatCount
            // REVERSE makes each repeat run back from to toward from, so repeatCount 1 gives one
            // grow followed by one shrink. The animator starts here and is returned so callers can
            // cancel it.
            repeatMode = ValueAnimator.REVERSE
            start()
        }

    private fun inputMethodManager(context: Context) =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}

fun View.show() = ViewVisibility.show(this)

fun View.hide() = ViewVisibility.hide(this)

fun View.gone() = ViewVisibility.gone(this)

fun View.visible() = ViewVisibility.visible(this)

fun View.invisible() = ViewVisibility.invisible(this)

fun View.setVisible(visible: Boolean) = ViewVisibility.setVisible(this, visible)

fun View.hideKeyboard() = ViewVisibility.hideKeyboard(this)

fun View.showKeyboard() = ViewVisibility.showKeyboard(this)

fun View.clearFocusAndHideSoftKeyboard() {
    // Focus is dropped first so the input is not left focused once the keyboard is gone.
    clearFocus()
    hideKeyboard()
}

/**
 * When nothing has focus, the decor view stands in so a window token is still available.
 */
fun Activity.hideKeyboard() = ViewVisibility.hideKeyboard(currentFocus ?: window.decorView)

/** Marks an input whose value was refused: the cursor moves to it. */
fun View.markInvalid() = requestFocus()
