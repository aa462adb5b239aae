package participantlist

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import app.ui.listeners.hideKeyboard

/** Touching the participant list closes the keyboard; the touch still reaches the list. */
class ParticipantListTouchListener(private val fragment: ParticipantListFragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        fragment.activity?.hideKeyboard()
        return false
    }
}
