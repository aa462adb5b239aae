/*
 * Shows a thank-you screen after feedback. Once the view exists, it fills the copy text with the
 * formatted feedback-exit text and handles back presses by passing them to the activity's
 * dispatcher.
 */
package app.ui.feedback

import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.google.android.material.textview.MaterialTextView

import app.analytics.ScreenAnalytics
import app.feedback3.FeedbackType
import app.ui.BaseFragment
import backpress.BackPressListener
import beyondordinary.events.mobile.possible.R

class FeedbackThankYouFragment : BaseFragment(R.layout.fragment_feedback_thank_you),
    BackPressListener {

    override fun getScreenEvent(): ScreenAnalytics? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws with the resource name if the layout lacks tvSubmitCopy, so a broken layout fails
        // as soon as the screen opens.
        val tvSubmitCopy = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvSubmitCopy)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.tvSubmitCopy)
            )
        // Throws ClassCastException if the root of the layout is not a ConstraintLayout.
        view as ConstraintLayout
        tvSubmitCopy.text = uiCopiesProvider.formatCopy(FeedbackType.FEEDBACK_EXIT)
    }

    override fun onBackPressed() {
        val onBackPressedDispatcher =
            activity?.onBackPressedDispatcher
        // Does nothing once the fragment is detached, because activity is then null.
        onBackPressedDispatcher?.onBackPressed()
    }

    override fun consumesBack(): Boolean = true
}
