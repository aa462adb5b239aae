package extensions

import android.view.View

/** Lets the view take touches and clicks again. */
fun View.enable() {
    isEnabled = true
}

/** Stops the view from taking touches and clicks. */
fun View.disable() {
    isEnabled = false
}
