package app.ui.listeners

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/** Runs hideKeyboard each time the user starts dragging the list. */
fun Fragment.hideKeyboardOnScroll(recyclerView: RecyclerView, hideKeyboard: () -> Unit) {
    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) hideKeyboard()
        }
    })
}
