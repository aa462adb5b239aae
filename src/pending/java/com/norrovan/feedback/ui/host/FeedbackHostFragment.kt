package com.norrovan.feedback.ui.host

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.analytics.ScreenAnalytics
import app.ui.BaseFragment
import beyondordinary.events.mobile.possible.R
import app.binding2.ShimmerLoadingBinding
import com.google.android.gms.internal.measurement.u7_2
import com.norrovan.base.ErrorView
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import com.norrovan.feedback.ui.host.FeedbackHostUiState.FeedbackHostUiStateItem
import com.norrovan.feedback.ui.host.FeedbackHostUiState.FeedbackHostUiStateItem.DataLoadedState
import com.norrovan.feedback.ui.host.FeedbackHostUiState.FeedbackHostUiStateItem.DismissedState
import com.norrovan.feedback.ui.host.FeedbackHostUiState.FeedbackHostUiStateItem.ErrorState
import com.norrovan.feedback.ui.host.FeedbackHostUiState.FeedbackHostUiStateItem.InitialState
import com.norrovan.feedback.ui.host.FeedbackHostUiState.FeedbackHostUiStateItem.LoadingState
import com.norrovan.feedback.ui.host.FeedbackHostUiState.FeedbackPageKind
import feedback.FeedbackParticipantRef
import app.feedback3.FeedbackType
import backpress.BackPressListener
import backpress.FeedbackFormFragment
import app.ui.feedback.FeedbackThankYouFragment
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import navigation.ChildFragmentManagerFeedbackViewForm
import navigation.TransitionOptions
import app.ui.state.ParcelableBase
import actionstate.ActionStateView as FragmentActionUi
import actionstate.ActionState as UiAction
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import app.ui.listeners.gone as makeGone
import app.ui.listeners.visible as makeVisible

class FeedbackHostFragment :
    BaseFragment(R.layout.fragment_host_fragment), FragmentActionUi,
    ChildFragmentManagerFeedbackViewForm.RootFragmentProvider {

    var fragmentNavigator: ChildFragmentManagerFeedbackViewForm? = null

    private val uiActionHelper = FragmentActionUiHelper()
    private val viewModelLazy = lazyViewModel(FeedbackHostViewModel::class.java)

    private val transitionConfig = TransitionOptions(
        TransitionOptions.Builder().apply {
            setCustomAnimations(
                R.anim.slide_in_from_right,
                R.anim.slide_out_to_left,
                R.anim.slide_in_from_left,
                R.anim.slide_out_to_right
            )
        }
    )

    fun getViewModel(): FeedbackHostViewModel = viewModelLazy.value
    override fun getScreenEvent(): ScreenAnalytics? = null

    override fun bindUiActions(
        fragment: Fragment,
        uiCopiesProvider: UiCopiesFormatter?,
        observable: jt.d_2<UiAction>,
        isLoading: jt.d_2<Boolean>?
    ) {
        uiActionHelper.bindUiActions(fragment, uiCopiesProvider, observable, isLoading)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val binding = ShimmerLoadingBinding.bind(view)

        binding.tvScreenTitle.text = getUiCopiesProvider().getCopy(FeedbackType.FEEDBACK, *arrayOf())

        // The loading relay is passed in twice to u7_2.e, and the result is the loading input
        // handed to the action helper along with the view model's UI actions.
        bindUiActions(this, getUiCopiesProvider(), getViewModel().uiActions, u7_2.e(loadingRelay, loadingRelay))

        // Both collectors run in the view lifecycle scope, so they stop when the view is destroyed
        // and start again when it is recreated.
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().uiState.collect(
                LifecycleAwareCollector(this@FeedbackHostFragment, this, FeedbackHostStateRenderer(binding, this@FeedbackHostFragment))
            )
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // A close event goes through the activity's back dispatcher, so it follows the same
            // path as a system back press.
            getViewModel().closeEvents.collect(StateAwareCollector(this@FeedbackHostFragment, this,
                FlowCollector<Unit> { activity?.onBackPressedDispatcher?.onBackPressed() }
            ))
        }

        /**
         * Clicks
         */
        val backClicks = c5.f_2.x(binding.ivFeedbackHostBack).o(500L, TimeUnit.MILLISECONDS).l(lt.a_2.a())
        val backClickObserver = st.e_2<Unit>({
            // The visible child page handles back itself; without one the screen is closed
            val fragments = childFragmentManager.fragments
            if (fragments.isNotEmpty()) {
                (fragments.last() as? BackPressListener)?.onBackPressed()
            } else {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }, qt.a_2.e)
        backClicks.e(backClickObserver)
        // Registering the observer in disposables ties the subscription to that container, so it
        // can be cleared together with the other subscriptions.
        a8.a_2.H(disposables, backClickObserver)

        val saveClicks = c5.f_2.x(binding.btnSave).o(500L, TimeUnit.MILLISECONDS).l(lt.a_2.a())
        // When the last child page is a BackPressListener, its validate() must return true before
        // the save reaches the view model; any other page, or no child page at all, saves straight
        // away.
        val saveClickObserver = st.e_2<Unit>({
            // A form page may veto the save when its input is not valid
            val fragments = childFragmentManager.fragments
            if (fragments.isNotEmpty()) {
                val fragment = fragments.last()
                if (fragment is BackPressListener) {
                    if (fragment.validate()) {
                        getViewModel().onSaveClicked()
                    }
                } else {
                    getViewModel().onSaveClicked()
                }
            } else {
                getViewModel().onSaveClicked()
            }
        }, qt.a_2.e)
        saveClicks.e(saveClickObserver)
        disposables.d(saveClickObserver)

        val argsName = FeedbackParticipantRef::class.java.name
        // The participant reference is a required argument; without it the screen cannot start, so
        // a missing entry throws instead of calling start with null.
        val feedbackId: ParcelableBase? =
            if (arguments?.containsKey(argsName) == true) requireArguments().getParcelable(argsName) else null
        if (feedbackId == null) {
            throw IllegalStateException("Parcel ${FeedbackParticipantRef::class.java.name} not found in ${FeedbackHostFragment::class.java.name}")
        }
        // start runs last, after both collectors are launched and the clicks are bound, so the
        // states it produces find the renderer already waiting.
        getViewModel().start(feedbackId as FeedbackParticipantRef)
    }

    class FeedbackHostStateRenderer(private val binding: ShimmerLoadingBinding, private val host: FeedbackHostFragment) : FlowCollector<FeedbackHostUiStateItem> {

        override suspend fun emit(value: FeedbackHostUiStateItem) {
            when (value) {
                is InitialState -> {
                }

                is LoadingState -> binding.run {
                    pLoadingView.makeVisible()
                    flFeedbackFragmentContainer.makeGone()
                    llFeedbackHostStateContainer.makeGone()
                    tvCounter.makeGone()
                }

                is ErrorState -> {
                    binding.run {
                        pLoadingView.makeGone()
                        flFeedbackFragmentContainer.makeGone()
                        tvCounter.makeGone()
                        // The state container is cleared before the new view is added, so repeated
                        // error states never stack several error views.
                        llFeedbackHostStateContainer.removeAllViews()
                        llFeedbackHostStateContainer.addView(
                            ErrorView(host.requireContext())
                            .apply {
                                bind(
                                    value.errorType,
                                    host.getUiCopiesProvider().getCopy(UiCopyKey.RETRY, *arrayOf()),
                                    RestoreFormLambda(host)
                                )
                            }
                        )
                        llFeedbackHostStateContainer.makeVisible()
                    }
                }

                is DismissedState -> {
                    binding.run {
                        pLoadingView.makeGone()
                        flFeedbackFragmentContainer.makeGone()
                        tvCounter.makeGone()
                        llFeedbackHostStateContainer.removeAllViews()
                        // The dismissed state reuses the error layout but shows the no-results
                        // text and hides its retry button, so there is nothing to retry from here.
                        llFeedbackHostStateContainer.addView(ErrorView(host.requireContext()))
                        llFeedbackHostStateContainer.findViewById<TextView>(R.id.tvErrorText2).text =
                            host.getUiCopiesProvider().getCopyText(UiCopyKey.NO_RESULTS_FOUND)
                        llFeedbackHostStateContainer.findViewById<View>(R.id.bErrorRetry).makeGone()
                        llFeedbackHostStateContainer.makeVisible()
                    }
                }

                is DataLoadedState -> {
                    host.run {
                        //Child fragment
                        val fragment = showPage(value.rootRoute, value.totalForms)
                        val navigator = fragmentNavigator
                        // The first DataLoadedState only builds the navigator, and
                        // initialize(null) shows the page from getRootFragment(), so the fragment
                        // built by showPage is not shown on this first pass; later states replace
                        // the current page with it.
                        if (navigator == null) {
                            // The navigator is created on the first page and starts from the root fragment
                            val newNavigator = ChildFragmentManagerFeedbackViewForm(childFragmentManager, R.id.flFeedbackFragmentContainer)
                            fragmentNavigator = newNavigator
                            newNavigator.mHost = host
                            // Starts the transaction index at 1 because the root page is already
                            // counted as the first transaction.
                            newNavigator.mCurTransactionIndex = 1
                            // The navigator's own transitions fade, while later page changes go
                            // through replaceFragment with transitionConfig and slide instead.
                            newNavigator.mFragmentOperationTransitionConfig = TransitionOptions(
                                TransitionOptions.Builder().apply {
                                    setCustomAnimations(
                                        R.anim.fade_in_fast, R.anim.fade_out_fast,
                                        R.anim.fade_in_fast, R.anim.fade_out_fast
                                    )
                                }
                            )
                            fragmentNavigator?.initialize(null)
                        } else {
                            navigator.replaceFragment(fragment, transitionConfig)
                        }
                        //Other views
                        binding.pLoadingView.makeGone()
                        binding.flFeedbackFragmentContainer.makeVisible()
                        binding.llBtnContainer.makeVisible()
                        binding.btnSave.text = getUiCopiesProvider().getCopy(value.buttonTitle, *arrayOf())
                        binding.btnSave.makeVisible()
                        binding.llFeedbackHostStateContainer.makeGone()
                    }
                }
            }
        }

        private fun showPage(rootRoute: FeedbackPageKind, totalForms: Int) =
            when (rootRoute) {
                is FeedbackPageKind.IndexedFormRoute -> {
                    // The counter reads as displayableIndex over total, for example "2 / 5" for
                    // the second of five forms; the index is shown as the page supplies it, with
                    // no offset added.
                    binding.tvCounter.text = "${rootRoute.displayableIndex} / ${totalForms}"
                    binding.tvCounter.makeVisible()
                    FeedbackFormFragment.newInstance()
                }
                // The finish page hides the counter, since the thank-you page is not one of the
                // numbered forms.
                FeedbackPageKind.FinishRoute -> {
                    binding.tvCounter.makeGone()
                    FeedbackThankYouFragment()
                }
            }
    }

    // Forwards values only while the fragment is attached and the collecting scope is active
    private inner class LifecycleAwareCollector<T>(
        private val fragment: Fragment,
        private val scope: CoroutineScope,
        private val collector: FlowCollector<T>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Values are dropped, not queued, while the fragment check fails or the scope is no
            // longer active, so a state emitted at such a time is never rendered.
            if (fragment.D0() && scope.isActive) {
                collector.emit(value)
            }
        }
    }

    private inner class StateAwareCollector<T>(
        private val fragment: Fragment,
        private val scope: CoroutineScope,
        private val collector: FlowCollector<T>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            if (fragment.D0() && scope.isActive) {
                collector.emit(value)
            }
        }
    }

    override fun clearUiActions() { /*Left Blank*/ }

    companion object {
        const val initialIndex = 0
    }

    /**
     * The navigator calls this to build its first page, so the stack always starts on a new form
     * page.
     */
    override fun getRootFragment(): Fragment = FeedbackFormFragment.newInstance()
}
