/*
 * Hosts a multi-page feedback flow inside one screen: the view model drives a stream of HostState
 * values that a nested renderer turns into view visibility and child pages, and a second stream
 * asks the activity to go back. Back and save taps are throttled Rx streams that first consult the
 * topmost child fragment before acting or calling the view model. Child pages live in a
 * FragNavController that is built lazily on the first loaded state and later swaps pages with
 * slide animations. Both flow collectors and both click subscriptions are set up before start() is
 * called with the participant reference read from the arguments.
 */
package com.norrovan.feedback.ui.host

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.analytics.ScreenAnalytics
import app.ui.BaseFragment
import beyondordinary.events.mobile.possible.R
import com.norrovan.feedback.databinding.FragmentHostFragmentBinding
import com.jakewharton.rxbinding4.view.clicks
import com.ncapdevi.fragnav.FragNavController
import com.ncapdevi.fragnav.FragNavTransactionOptions
import com.norrovan.base.ErrorView
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import com.norrovan.feedback.ui.host.FeedbackHostViewModel.HostState
import com.norrovan.feedback.ui.host.FeedbackHostViewModel.HostState.DataLoadedState
import com.norrovan.feedback.ui.host.FeedbackHostViewModel.HostState.DismissedState
import com.norrovan.feedback.ui.host.FeedbackHostViewModel.HostState.ErrorState
import com.norrovan.feedback.ui.host.FeedbackHostViewModel.HostState.InitialState
import com.norrovan.feedback.ui.host.FeedbackHostViewModel.HostState.LoadingState
import com.norrovan.feedback.ui.host.FeedbackHostViewModel.Route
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
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import io.reactivex.rxjava3.core.Observable
import app.ui.state.ParcelableBase
import actionstate.ActionStateView
import actionstate.ActionState
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import app.ui.listeners.gone as makeGone
import app.ui.listeners.visible as makeVisible

class FeedbackHostFragment :
    BaseFragment(R.layout.fragment_host_fragment), ActionStateView,
    FragNavController.RootFragmentListener {

    /**
     * Stays null until the first DataLoadedState; the renderer treats null as "first page" and
     * builds the navigator then, so resetting it would rebuild the navigator on the next loaded
     * state.
     */
    var fragmentNavigator: FragNavController? = null

    private val uiActionHelper = FragmentActionUiHelper()
    private val viewModelLazy = lazyViewModel(FeedbackHostViewModel::class.java)

    /**
     * Slide animations in enter, exit, pop-enter and pop-exit order; used only by replaceFragment
     * for pages after the first, while the navigator's own default options use fades.
     */
    private val transitionConfig = (
        FragNavTransactionOptions.newBuilder().apply {
            customAnimations(
                R.anim.slide_in_from_right,
                R.anim.slide_out_to_left,
                R.anim.slide_in_from_left,
                R.anim.slide_out_to_right
            )
        }
    ).build()

    fun getViewModel(): FeedbackHostViewModel = viewModelLazy.value
    override fun getScreenEvent(): ScreenAnalytics? = null

    override fun showState(
        fragment: Fragment,
        uiCopiesProvider: UiCopiesFormatter,
        observable: Observable<ActionState>,
        isLoading: Observable<Boolean>
    ) {
        uiActionHelper.showState(fragment, uiCopiesProvider, observable, isLoading)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val binding = FragmentHostFragmentBinding.bind(view)

        // Spreading an empty array passes no format arguments to the copy lookup.
        binding.tvScreenTitle.text = uiCopiesProvider.getCopy(FeedbackType.FEEDBACK, *arrayOf())

        // The fragment's visibility is the hidden input handed to the action helper along with
        // the view model's UI actions.
        showState(this, uiCopiesProvider, getViewModel().scope, visibilitySubject)

        // Each HostState is rendered only while the fragment is added and this view-scoped
        // coroutine is active, so late emissions after the view is destroyed are dropped instead
        // of touching a dead binding.
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().uiState.collect(
                LifecycleAwareCollector(this@FeedbackHostFragment, this, FeedbackHostStateRenderer(binding, this@FeedbackHostFragment))
            )
        }

        // Every value on this flow triggers a system back press, which closes or pops the screen
        // the same way a hardware back would.
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel()._stateFlow.collect(StateAwareCollector(this@FeedbackHostFragment, this,
                FlowCollector<Unit> { activity?.onBackPressedDispatcher?.onBackPressed() }
            ))
        }

        /**
         * Clicks
         */
        val backClicks = binding.ivFeedbackHostBack.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
        // With throttleFirst(500 ms), a tap at 0 ms is handled and taps at 200 ms and 450 ms are
        // dropped; the next accepted tap is one at 500 ms or later.
        val backClickObserver = LambdaObserver<Unit>({
            // The visible child page handles back itself; without one the screen is closed
            val fragments = childFragmentManager.fragments
            // If the last child is not a BackPressListener, the cast yields null and the tap does
            // nothing at all.
            if (fragments.isNotEmpty()) {
                (fragments.last() as? BackPressListener)?.onBackPressed()
            } else {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        backClicks.subscribe(backClickObserver)
        // Registering the observer lets it be disposed together with the fragment's other
        // subscriptions.
        disposables.add(backClickObserver)

        val saveClicks = binding.btnSave.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
        // Save reaches the view model unless the top child is a BackPressListener that refuses.
        val saveClickObserver = LambdaObserver<Unit>({
            // A form page may veto the save when its input is not valid
            val fragments = childFragmentManager.fragments
            if (fragments.isNotEmpty()) {
                val fragment = fragments.last()
                if (fragment is BackPressListener) {
                    // consumesBack() acts as the validity check here: true lets the save through,
                    // false silently ignores the tap.
                    if (fragment.consumesBack()) {
                        getViewModel().onSaveClicked()
                    }
                } else {
                    getViewModel().onSaveClicked()
                }
            } else {
                getViewModel().onSaveClicked()
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        saveClicks.subscribe(saveClickObserver)
        disposables.add(saveClickObserver)

        // The argument key is the fully qualified class name of FeedbackParticipantRef, so the
        // caller must store it under exactly that key.
        val argsName = FeedbackParticipantRef::class.java.name
        val feedbackId: ParcelableBase? =
            if (arguments?.containsKey(argsName) == true) requireArguments().getParcelable(argsName) else null
        // A missing argument is a programming error and crashes view creation rather than showing
        // an empty screen.
        if (feedbackId == null) {
            throw IllegalStateException("Parcel ${FeedbackParticipantRef::class.java.name} not found in ${FeedbackHostFragment::class.java.name}")
        }
        // Called last so the uiState and _stateFlow collectors and both click handlers are already
        // in place.
        getViewModel().start(feedbackId as FeedbackParticipantRef)
    }

    /**
     * Maps each HostState to one layout: loading shows only the progress view, error and dismissed
     * states fill the state container with an ErrorView, and loaded states show the page
     * container, button bar and a new or replaced child page. InitialState changes nothing.
     */
    class FeedbackHostStateRenderer(private val binding: FragmentHostFragmentBinding, private val host: FeedbackHostFragment) : FlowCollector<HostState> {

        override suspend fun emit(value: HostState) {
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
                        // Clearing first keeps repeated error states from stacking several
                        // ErrorViews in the container.
                        llFeedbackHostStateContainer.removeAllViews()
                        llFeedbackHostStateContainer.addView(
                            ErrorView(host.requireContext())
                            .apply {
                                showError(
                                    value.errorType,
                                    host.uiCopiesProvider.getCopy(UiCopyKey.RETRY, *arrayOf()),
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
                        // The dismissed view reuses ErrorView without showError, then looks up its
                        // inner text and retry views by id, so those ids must exist inside
                        // ErrorView's layout.
                        llFeedbackHostStateContainer.addView(ErrorView(host.requireContext()))
                        llFeedbackHostStateContainer.findViewById<TextView>(R.id.tvErrorText2).text =
                            host.uiCopiesProvider.getCopy(UiCopyKey.NO_RESULTS_FOUND)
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
                        // initialize shows the page from getRootFragment(), so the fragment
                        // built by showPage is not shown on this first pass; later states replace
                        // the current page with it.
                        if (navigator == null) {
                            // The navigator is created on the first page and starts from the root fragment
                            val newNavigator = FragNavController(childFragmentManager, R.id.flFeedbackFragmentContainer)
                            fragmentNavigator = newNavigator
                            newNavigator.rootFragmentListener = this
                            // Pages that leave the screen are hidden (strategy 1) rather than detached.
                            newNavigator.fragmentHideStrategy = 1
                            newNavigator.defaultTransactionOptions = (
                                FragNavTransactionOptions.newBuilder().apply {
                                    customAnimations(
                                        R.anim.fade_in_fast, R.anim.fade_out_fast,
                                        R.anim.fade_in_fast, R.anim.fade_out_fast
                                    )
                                }
                            ).build()
                            // Passing null saved state makes the navigator start fresh from
                            // getRootFragment(0), which is why the first page always comes from
                            // there.
                            fragmentNavigator?.initialize(savedInstanceState = null)
                        } else {
                            // Later states replace the current page, and the hide strategy set
                            // above applies to the outgoing page.
                            navigator.replaceFragment(fragment, transitionConfig)
                        }
                        //Other views
                        binding.pLoadingView.makeGone()
                        binding.flFeedbackFragmentContainer.makeVisible()
                        binding.llBtnContainer.makeVisible()
                        // The button label follows each state's buttonTitle, so it can differ
                        // between form pages and the finish page.
                        binding.btnSave.text = uiCopiesProvider.getCopy(value.buttonTitle, *arrayOf())
                        binding.btnSave.makeVisible()
                        binding.llFeedbackHostStateContainer.makeGone()
                    }
                }
            }
        }

        private fun showPage(rootRoute: Route, totalForms: Int): Fragment =
            when (rootRoute) {
                is Route.FormRoute -> {
                    // For example, displayableIndex 2 with totalForms 5 shows "2 / 5"; the index
                    // is shown as given, not offset.
                    binding.tvCounter.text = "${rootRoute.displayableIndex} / ${totalForms}"
                    binding.tvCounter.makeVisible()
                    FeedbackFormFragment.newInstance()
                }
                Route.FinishRoute -> {
                    // The finish page shows no counter.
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
        /**
         * Values arriving while the fragment is detached or the scope is cancelled are dropped,
         * not buffered.
         */
        override suspend fun emit(value: T) {
            if (fragment.isAdded && scope.isActive) {
                collector.emit(value)
            }
        }
    }

    /**
     * Applies the same guard as LifecycleAwareCollector, here wrapping the collector that triggers
     * back presses.
     */
    private inner class StateAwareCollector<T>(
        private val fragment: Fragment,
        private val scope: CoroutineScope,
        private val collector: FlowCollector<T>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            if (fragment.isAdded && scope.isActive) {
                collector.emit(value)
            }
        }
    }

    fun clearUiActions() { /*Left Blank*/ }

    companion object {
        const val initialIndex = 0
    }

    /**
     * Ignores the index and builds a new form page each time; with numberOfRootFragments set to 1,
     * only index 0 is requested.
     */
    override fun getRootFragment(index: Int): Fragment = FeedbackFormFragment.newInstance()

    override val numberOfRootFragments: Int = 1
}
