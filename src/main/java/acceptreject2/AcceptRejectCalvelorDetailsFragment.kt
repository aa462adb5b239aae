/*
 * Shows suggested questions and tentative participants, and pops tooltips over participant rows.
 * The view model is started from the fragment's arguments. After the view is posted, the fragment
 * observes a list of ScreenState values and collects the view model's events flow. Each Questions
 * state becomes a coloured, numbered spannable, and each Participants state installs a
 * ParticipantAdapter whose clicks go to EventHandler, which calls back into the view model.
 * Triples from the events flow pass through GatedCollector to TooltipCollector, which anchors a
 * Balloon on a view inside the row at the given adapter position.
 */
package acceptreject2

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.ScreenAnalytics
import app.ui.BaseScreenFragment
import app.ui.binding.FragmentAcceptRejectCalvelorDetailsBinding
import app.ui.listeners.hide
import app.ui.listeners.show
import beyondordinary.events.mobile.possible.R
import com.skydoves.balloon.Balloon
import contacts.factory.ColorSpan
import contacts.factory.SpannableBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.BalloonAnimation
import acceptreject.AgendaQuestions
import acceptreject.ListCopyKey
import textspans.NumberedSpan
import com.norrovan.core.platformutils.viewbinding.viewBinding

/**
 * Shows the accept/reject details of a calvelor: suggested questions as a numbered list and the
 * tentative participants, plus tooltips anchored on participant rows.
 */
class AcceptRejectCalvelorDetailsFragment :
    BaseScreenFragment() {

    /**
     * Kept internal so that EventHandler, a separate top-level class, can call emitItemEvent on
     * it.
     */
    internal val viewModel: CalvelorDetailViewModel by lazyViewModel(CalvelorDetailViewModel::class.java)

    /**
     * Built with ViewBinder, which binds the generated binding class to the fragment's root view.
     */
    private val bindingDelegate = viewBinding(ViewBinder)

    private val binding: FragmentAcceptRejectCalvelorDetailsBinding by bindingDelegate

    /**
     * Returning null means this screen supplies no screen analytics event.
     */
    override fun getScreenEvent(): ScreenAnalytics? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.fragment_accept_reject_calvelor_details, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before any observer is registered, and does nothing if the AgendaQuestions argument
        // is missing.
        reload()

        // Defers registration to the view's message queue, so observing and collecting start only
        // after onViewCreated returns.
        view.post {

            // StateObserver is a plain function, so FunctionObserver adapts it to a LiveData
            // Observer bound to the view lifecycle.
            viewModel.state.observe(viewLifecycleOwner, FunctionObserver(StateObserver(this)))

            // lifecycleScope cancels this collection when the view lifecycle is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                collectLifecycleAware(
                    viewModel.events,
                    this@AcceptRejectCalvelorDetailsFragment,
                    TooltipCollector(this@AcceptRejectCalvelorDetailsFragment)
                )
            }

        }

    }


    /**
     * Handles every entry of the emitted list in order, so a single emission can update both the
     * questions and the participants.
     */
    private inner class StateObserver(
        private val fragment: AcceptRejectCalvelorDetailsFragment
    ) : (List<ScreenState>) -> Unit {
        override fun invoke(state: List<ScreenState>) {
            state.forEach {
                when (it) {
                    is ScreenState.Questions -> {
                        if (it.questions.isNotEmpty()) {
                            val spannable = SpannableBuilder()

                            // Each question is labelled with its 1-based index, so three questions
                            // become "1.", "2." and "3.".
                            it.questions.forEachIndexed { pos, str ->
                                val span = ColorSpan()
                                // These two pixel sizes feed NumberedSpan.Margins for the number
                                // label, and they are re-read for each question.
                                val numberGap = resources.getDimensionPixelOffset(R.dimen._12dp)
                                val numberWidth = resources.getDimensionPixelOffset(R.dimen._25dp)
                                span.spans.add(
                                    NumberedSpan(
                                        NumberedSpan.Margins(numberGap, numberWidth),
                                        (pos + 1).toString() + "."
                                    )
                                )
                                span.setColor(ContextCompat.getColor(requireContext(), R.color.blue_520))
                                // The question text is appended between pushSpan and popSpan, so
                                // it is bracketed by this question's span.
                                spannable.pushSpan(span)
                                spannable.text.append(str)
                                spannable.popSpan()
                                // Puts a blank line only between questions. With two questions,
                                // "\n\n" follows the first and nothing follows the second, so just
                                // the single newline below ends the text.
                                if (pos != it.questions.size - 1) {
                                    spannable.newLine()
                                    spannable.newLine()
                                }
                            }
                            spannable.newLine()
                            binding.tvAcceptRejectSuggestedQuestions.text = spannable.build()
                            binding.tvAcceptRejectSuggestedQuestions.show()
                            binding.tvAcceptRejectSuggestedQuestionsLabel.show()
                        } else {
                            // An empty question list hides both the label and the text view
                            // instead of showing an empty block.
                            binding.tvAcceptRejectSuggestedQuestions.hide()
                            binding.tvAcceptRejectSuggestedQuestionsLabel.hide()
                        }

                    }
                    is ScreenState.Participants -> {
                        // A new adapter is created for each Participants state, using
                        // uiCopiesProvider and disposables from the base fragment.
                        val participantAdapter = ParticipantAdapter(
                            uiCopiesProvider,
                            disposables
                        )
                        binding.rvAcceptRejectParticipantList.apply {
                            layoutManager = LinearLayoutManager(requireContext())
                            adapter = participantAdapter

                            // the enclosing NestedScrollView does the scrolling
                            isNestedScrollingEnabled = false
                        }
                        participantAdapter.submitList(it.participants)
                        // The label copy is formatted with the participant count, so for five
                        // participants TENTATIVE_PARTICIPANTS is formatted with 5.
                        binding.tvLabel.text = uiCopiesProvider.formatCopy(
                            ListCopyKey.TENTATIVE_PARTICIPANTS,
                            it.participants.size
                        )
                        // The click subscription is added to disposables, so it lives as long as
                        // that container does.
                        disposables.add(participantAdapter.clicks.subscribe(EventHandler(fragment)))
                    }
                }
                // This runs after every state entry, so processing any state replaces the loading
                // view with the content.
                binding.pLoadingView.hide()
                binding.nsAcceptRejectCalvelorDetail.show()
            }
        }
    }


    /**
     * Starts the view model with the calvelor the screen was opened for (an AgendaQuestions
     * argument).
     */
    private fun reload() {
        // The argument is stored under the class name of AgendaQuestions, and without it the view
        // model is never started.
        val calvelor = requireArguments().getParcelable<AgendaQuestions>(AgendaQuestions::class.java.name) ?: return
        viewModel.start(calvelor.myNorleVikId, calvelor.agendaId, calvelor.questions, calvelor.items)
    }

    private inner class ReloadAction(
        private val fragment: AcceptRejectCalvelorDetailsFragment
    ) : (Unit) -> Unit {
        override fun invoke(p1: Unit) {
            fragment.reload()
        }
    }

    /**
     * Suspends until the flow completes or the calling scope is cancelled, and gates each value
     * through GatedCollector.
     */
    private suspend fun <T> CoroutineScope.collectLifecycleAware(
        flow: Flow<T>,
        fragment: Fragment,
        collector: FlowCollector<T>
    ) {
        flow.collect(GatedCollector(fragment, this, collector))
    }

    // Forwards values only while the fragment is added and the scope is still active
    private class GatedCollector<T>(
        private val fragment: Fragment,
        private val scope: CoroutineScope,
        private val collector: FlowCollector<T>
    ) : FlowCollector<T> {


        /**
         * Values that arrive while the fragment is detached or the scope is inactive are dropped,
         * not buffered.
         */
        override suspend fun emit(value: T) {
            if (fragment.isAdded && scope.isActive) {
                collector.emit(value)
            }
        }
    }


    // Shows a tooltip over a view of the participant row: (position, message, anchor view id)
    private inner class TooltipCollector(
        private val fragment: AcceptRejectCalvelorDetailsFragment
    ) : FlowCollector<Triple<Int, String, Int>> {

        /**
         * The triple holds the adapter position, an HTML message and the id of the anchor view
         * inside that row.
         */
        override suspend fun emit(value: Triple<Int, String, Int>) {
            val pos = value.first
            val message = value.second
            val anchorId = value.third

            // findViewHolderForAdapterPosition returns null for rows that are not laid out, so no
            // tooltip is shown for an off-screen position.
            binding.rvAcceptRejectParticipantList.findViewHolderForAdapterPosition(pos)?.itemView?.let { itemView ->
                val color = TypedValue().also {
                    // Resolves the theme attribute, following references, so data holds the final
                    // colour value.
                    itemView.context.theme.resolveAttribute(R.attr.primaryDarkBg, it, true)
                }.data

                val builder = Balloon.Builder(requireContext())
                builder.arrowOrientation = ArrowOrientation.TOP
                // With ALIGN_ANCHOR and 0.5, the top arrow points at the horizontal centre of the
                // anchor.
                builder.arrowPositionRules = ArrowPositionRules.ALIGN_ANCHOR
                builder.arrowPosition = 0.5F
                builder.setWidth(210)
                builder.textSize = 12.0F
                builder.text = message
                builder.textColor = ContextCompat.getColor(requireContext(), android.R.color.white)
                // textIsHtml makes the Balloon render markup contained in message.
                builder.textIsHtml = true
                builder.backgroundColor = color
                builder.setBalloonAnimation(BalloonAnimation.OVERSHOOT)
                val tooltipBalloon = builder.build()

                // If the row has no view with anchorId, the balloon is built but never shown.
                itemView.findViewById<ImageView>(anchorId)?.let { anchor ->
                    tooltipBalloon.showAlignBottom(anchor)
                }
            }
        }
    }



    private companion object {

        private object ViewBinder :
            (View) -> FragmentAcceptRejectCalvelorDetailsBinding {
            override fun invoke(view: View): FragmentAcceptRejectCalvelorDetailsBinding {
                return FragmentAcceptRejectCalvelorDetailsBinding.bind(view)
            }
        }


        /**
         * Equality and hashCode delegate to the wrapped function, so two wrappers around the same
         * function compare equal in any registry that matches observers by equals.
         */
        private class FunctionObserver<T>(
            private val function: (T) -> Unit
        ) : Observer<T> {
            override fun onChanged(value: T) {
                function(value)
            }

            override fun equals(other: Any?): Boolean {
                return other is Observer<*> && other is FunctionObserver<*> && function == other.function
            }

            override fun hashCode(): Int {
                return function.hashCode()
            }
        }
    }


}
