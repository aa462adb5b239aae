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

/** Lets the view take touches and clicks when [enabled], else stops it. */
fun View.setEnabledState(enabled: Boolean) = if (enabled) enable() else disable()
