package loading

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Takes every touch on the loading placeholder list, so it can't be scrolled or clicked. */
class ShimmerTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean = true
}
