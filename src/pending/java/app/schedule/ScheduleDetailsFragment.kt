package app.schedule

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.followup.ScheduleMessageKey
import app.ui.PresenterFragment
import beyondordinary.events.mobile.possible.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import staticdata.UiCopyKey
import databinding.ScheduleDetailsBinding
import extensions.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive

open class ScheduleDetailsFragment : PresenterFragment() {

    private inner class OutdatedDataSnackbarCollector(
        private val binding: ScheduleDetailsBinding,
        private val fragment: ScheduleDetailsFragment
    ): FlowCollector<Boolean> {

        override suspend fun emit(showSnackbar: Boolean) {

            // This makes binding.view visible. The refresh action below hides it again, so the two
            // must stay paired.
            binding.view.show()

            val root = binding.root
            val message = fragment.uiCopiesProvider.format(ScheduleMessageKey.YOU_MAY_HAVE_OUTDATED_DATA)
            val refreshLabel = fragment.uiCopiesProvider.format(UiCopyKey.REFRESH)

            // -2 is Snackbar.LENGTH_INDEFINITE, so the bar stays until the action is tapped or it
            // is dismissed in code.
            val snackbar = Snackbar.make(root, message, -2)
            val snackbarView = snackbar.view

            (snackbarView.findViewById<View>(R.id.snackbar_text) as TextView).maxLines = 5

            val messageColor = ContextCompat.getColor(root.context, android.R.color.white)
            ((snackbarView as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView.setTextColor(messageColor)
            val actionColor = ContextCompat.getColor(root.context, android.R.color.white)
            (snackbarView.getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(actionColor)

            (snackbarView.findViewById<View>(R.id.snackbar_action) as TextView).isAllCaps = false

            // Tapping the action also dismisses the snackbar, then hides the view that emit made
            // visible.
            snackbar.setAction(refreshLabel) {
                binding.view.visibility = View.GONE
            }
            snackbar.show()

            // Each emission stores a new snackbar here, replacing the reference without dismissing
            // any earlier one.
            fragment.snackbar = snackbar
        }
    }

    private inner class EmailVisibilityCollector(
        private val fragment: ScheduleDetailsFragment,
        private val binding: ScheduleDetailsBinding
    ): FlowCollector<Triple<Int, Int, Int>> {

        override suspend fun emit(value: Triple<Int, Int, Int>) {
            // Only value.second is formatted into the copy text. First and third are passed
            // through to showTooltip unchanged.
            fragment.showTooltip(binding, value.first, fragment.uiCopiesProvider.format(UiCopyKey.SHOW_EMAIL_YET_TO_VISIBLE,
                value.second.toString()), value.third)
        }
    }

    // Forwards values to the collector only while the fragment is added and the scope is still active.
    private suspend fun <T> CoroutineScope.collectFlow(flow: Flow<T>, collector: FlowCollector<T>) {
        // The check runs per value. Values arriving after detach are dropped, but collection
        // continues until the scope is cancelled.
        flow.collect { if (isAdded && isActive)
            collector.emit(it) }
    }

    private suspend fun <T> CoroutineScope.collectFlowAt225(flow: SharedFlow<T>, collector: FlowCollector<T>) {
        flow.collect { if (isAdded && isActive)
            collector.emit(it) }
    }

    private suspend fun <T> CoroutineScope.collectFlowAlt(flow: StateFlow<T>, collector: FlowCollector<T>) {
        flow.collect { if (isAdded && isActive)
            collector.emit(it) }
    }
}
