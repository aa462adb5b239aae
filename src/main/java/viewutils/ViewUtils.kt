package viewutils

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.listeners.visible
import beyondordinary.events.mobile.possible.R

/** Shows a view that a state change had hidden. */
fun View.reveal() = visible()

/** The app's pull-to-refresh spinner colour. */
fun SwipeRefreshLayout.applyDefaultStyle() = setColorSchemeResources(R.color.blue_link)
