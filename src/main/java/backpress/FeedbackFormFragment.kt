/*
 * Shows one feedback form page inside FeedbackHostFragment, reading the host's view model through
 * the parent fragment. It must therefore be a child of that host. On view creation it builds a
 * FormBuilder into the form container, and each emission of the host's form data rewrites the
 * header and passes the new fields to that builder. Back handling goes through consumesBack, which
 * commits pending answers and focuses an invalid field. onBackPressed then releases the form's own
 * back handling and forwards the press.
 */
package backpress

import android.os.Bundle
import android.view.View
import app.analytics.ScreenAnalytics
import app.form.FormBuilder
import app.ui.BaseFragment
import app.ui.listeners.gone
import app.ui.listeners.visible
import beyondordinary.events.mobile.possible.R
import com.norrovan.base.utils.collectLifecycleAware
import com.norrovan.core.platformutils.viewbinding.viewBinding
import com.norrovan.feedback.databinding.FragmentFeedbackFormBinding
import com.norrovan.feedback.ui.host.FeedbackHostFragment
import com.norrovan.feedback.ui.host.FormContent
import feedback.FeedbackFormSource

/**
 * One page of the feedback host: the header of the form the host shows now and the form's fields.
 * The host saves the page only when consumesBack() finds its answers complete.
 */
class FeedbackFormFragment : BaseFragment(R.layout.fragment_feedback_form), BackPressListener {

    val binding: FragmentFeedbackFormBinding by viewBinding(FragmentFeedbackFormBinding::bind)

    /**
     * Resolved on every access by casting the parent, so it throws when the fragment has no parent
     * and fails with a ClassCastException under any parent other than FeedbackHostFragment.
     */
    val presenter: FeedbackFormSource get() = (requireParentFragment() as FeedbackHostFragment).getViewModel()

    /**
     * Null until onViewCreated builds it; consumesBack treats a null form as nothing to check.
     */
    private var form: FormBuilder? = null

    override fun getScreenEvent(): ScreenAnalytics? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val builder = FormBuilder(
            disposables, this, binding.llDynamicFormFormContainer, presenter.mainNavigationRouteHandler,
            uiCopiesProvider, store, ::onBackPressed,
        )
        form = builder
        presenter.formData.collectLifecycleAware(this) { content ->
            showHeader(content)
            builder.updateElements(null, content.formFields, false)
        }
    }

    private fun showHeader(content: FormContent) {
        // Each form kind picks a title and a subtitle made of its non-null parts joined by
        // newlines; event and program forms have no subtitle. For example, a session form with
        // dateLabel and location but no time gets those two parts on two lines.
        val (title, subtitle) = when (content) {
            is FormContent.EventForm -> content.eventName to null
            is FormContent.ProgramForm -> content.programName to null
            is FormContent.SessionForm -> content.name to listOfNotNull(content.dateLabel, content.timeFromToDisplayable, content.location).joinToString("\n")
            is FormContent.SessionTypeForm -> content.sessionType?.participantName to listOfNotNull(content.timeFromToDisplayable, content.sessionType?.companyName, content.sessionType?.dateTime).joinToString("\n")
            is FormContent.ProgramTypeForm -> content.programType?.companyName to listOfNotNull(content.timeFromToDisplayable, content.programType?.dateTime).joinToString("\n")
            is FormContent.TopicForm -> content.topic?.topic to listOfNotNull(content.topicLocalized, content.timeFromToDisplayable, content.topic?.dateTime).joinToString("\n")
        }
        binding.tvFormTitle.text = title
        binding.tvFormSubtitle.text = subtitle
        // When every part is null the join gives an empty string, and that hides the subtitle just
        // as null does.
        if (subtitle.isNullOrEmpty()) binding.tvFormSubtitle.gone() else binding.tvFormSubtitle.visible()
        // Only session, session-type and program-type forms can show no-show text, and only when
        // their noShow flag is set.
        val noShowText = when (content) {
            is FormContent.SessionForm -> content.markedAsNoShowText.takeIf { content.noShow }
            is FormContent.SessionTypeForm -> content.markedAsNoShowText.takeIf { content.noShow }
            is FormContent.ProgramTypeForm -> content.markedAsNoShowText.takeIf { content.noShow }
            else -> null
        }
        binding.tvNoShow.text = noShowText
        if (noShowText == null) binding.tvNoShow.gone() else binding.tvNoShow.visible()
    }

    /** True when every answer of the page is complete; an incomplete field gets the focus instead. */
    override fun consumesBack(): Boolean {
        // commitPendingValues gives the tag of an invalid field, or null. Null, like a form not
        // yet built, lets the page be left.
        val invalidTag = form?.commitPendingValues() ?: return true
        // The tag is searched for within the form container. If no view carries it, nothing gets
        // focus, but false is still returned.
        binding.llDynamicFormFormContainer.findViewWithTag<View>(invalidTag)?.requestFocus()
        return false
    }

    /** The form stops catching back presses, the host leaves the page and the press goes on. */
    override fun onBackPressed() {
        form?.handleBackPressed()
        BackPressCallback(this, this).invoke()
    }

    companion object {
        @JvmField
        val companion = this

        fun newInstance() = FeedbackFormFragment()
    }
}
