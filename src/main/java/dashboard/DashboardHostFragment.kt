/*
 * Hosts the dashboard screen, showing a loading, loaded, empty or error layout and a child
 * navigation stack chosen from view-model state. onViewCreated creates a FragNavController first,
 * then launches one coroutine per view-model flow in the view lifecycle scope. Each flow's values
 * pass through a gating collector that drops them unless the fragment is added and the scope is
 * active. Clicks on the offline-content adapter and on the profile image are sent back to the view
 * model through RxJava subscriptions kept in disposables. The screen-state collector reads
 * fragNavController, so that field must be assigned before any LoadedState reaches it.
 */
package dashboard

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.allevents.AllEventsFragment
import app.analytics.ScreenAnalytics
import app.ui.BaseFragment
import app.ui.NavigationTarget
import app.ui.SponsorViewBinder
import app.imageloader.ImageLoader
import app.imageloader.ImageLoader.ImageLoaderConfig
import com.ncapdevi.fragnav.FragNavController
import com.ncapdevi.fragnav.FragNavTransactionOptions
import app.ui.listeners.hide
import app.ui.listeners.show
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.ErrorView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import staticdata.UiCopyKey
import text.utils.dpToPx
import ui.binding.SponsorSectionBinding
import java.util.concurrent.TimeUnit

class DashboardHostFragment : BaseFragment(R.layout.fragment_dashboard_host) {
    private val viewModel by lazyViewModelFromProvider<DashboardHostViewModel>()
    /**
     * Exposes the view model to DashboardStateCollector, which calls hideItem on it when a deep
     * link asks to forward.
     */
    val dashboardViewModel get() = viewModel

    override fun getScreenEvent(): ScreenAnalytics? = null

    /**
     * Calls dismiss on the view model each time the fragment becomes visible again after being
     * hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            dashboardViewModel.dismiss()
        }
    }

    /**
     * Created with the fragment instance, so the same adapter outlives view recreation;
     * DashboardStateCollector attaches it to the offline RecyclerView and refills it on each
     * ErrorState.
     */
    private val contentAdapter = DashboardActionAdapter(disposables)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The target is null when there are no arguments. The error retry action then falls back
        // to NavigationTarget.DefaultTarget, and selectItem receives null.
        val target: NavigationTarget? = arguments?.getParcelable(NavigationTarget::class.java.name)

        val binding = SponsorSectionBinding.bind(view)

        // Built before any collector is launched so the LoadedState branch can set its root
        // listener and initialize it. A fresh controller is bound to childFragmentManager on every
        // view creation.
        fragNavController = FragNavController(
            childFragmentManager,
            R.id.flDashboardDataFragmentContainer
        )

        // Collection is tied to the view lifecycle scope and stops when the view is destroyed; the
        // coroutine's own scope is handed to the gate for its isActive check.
        viewLifecycleOwner.lifecycleScope.launch {
            dashboardViewModel.screenState.collect(
                LifecycleGatedCollector(
                    this@DashboardHostFragment,
                    this,
                    DashboardStateCollector(binding, this@DashboardHostFragment, target),
                )
            )
        }

        viewLifecycleOwner.lifecycleScope.launch {
            dashboardViewModel.titleFlow.collect(
                FlowGatedCollector(
                    this@DashboardHostFragment,
                    this,
                    ProfileImageCollector(binding),
                )
            )
        }

        // A click on an offline-content item is forwarded to the view model as a position to
        // scroll to.
        contentAdapter.clicks.subscribe { dashboardViewModel.scrollToPosition(it) }
            .addTo(disposables)

        // Only the first click in each 500 ms window refreshes; clicks at 0, 200 and 600 ms
        // trigger two refreshes, at 0 and 600.
        binding.ivProfileImage.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                dashboardViewModel.refresh()
            }
            .addTo(disposables)


        viewLifecycleOwner.lifecycleScope.launch {
            dashboardViewModel.showBackStack.collect(
                StateGatedCollector(
                    this@DashboardHostFragment,
                    this,
                    SponsorImageCollector(binding),
                )
            )
        }

        viewLifecycleOwner.lifecycleScope.launch {
            dashboardViewModel.errorState.collect(
                LifecycleGatedCollector(
                    this@DashboardHostFragment,
                    this,
                    FragmentNavCollector(this@DashboardHostFragment),
                )
            )
        }

        viewLifecycleOwner.lifecycleScope.launch {
            dashboardViewModel.loadingState.collect(
                LifecycleGatedCollector(
                    this@DashboardHostFragment,
                    this,
                    NavigationEventObserver(this@DashboardHostFragment)
                )
            )
        }

        // Called last, once every collector has been launched.
        dashboardViewModel.selectItem(target)
    }


    // Forwards values only while the fragment is added and the collecting scope is active
    private class LifecycleGatedCollector<T>(
        private val fragment: Fragment,
        private val scope: CoroutineScope,
        private val collector: FlowCollector<T>
    ) : FlowCollector<T> {

        /**
         * A value that arrives while the fragment is detached or the scope is cancelled is
         * dropped, not queued, so the wrapped collector never sees it.
         */
        override suspend fun emit(value: T) {
            if (fragment.isAdded && scope.isActive) {
                collector.emit(value)
            }
        }
    }

    /**
     * Applies the same added-and-active gate as LifecycleGatedCollector, here in front of the
     * profile image collector.
     */
    private class FlowGatedCollector<T>(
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
    /**
     * Applies the same added-and-active gate, here in front of the sponsor image collector.
     */
    private class StateGatedCollector<T>(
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

    private class ProfileImageCollector(
        private val binding: SponsorSectionBinding
    ) : FlowCollector<String?> {

        /**
         * A null URL is passed straight to ImageLoader, and the person icon drawable fills both
         * drawable slots of the config.
         */
        override suspend fun emit(value: String?) {
            val response = binding.ivProfileImage
            ImageLoader.loadImage(
                ImageLoaderConfig(
                    response.context,
                    value,
                    -1,
                    response,
                    R.drawable.ic_personicon,
                    R.drawable.ic_personicon,
                    true,
                    null,
                    null
                )
            )
        }

    }

    private class SponsorImageCollector(
        private val binding: SponsorSectionBinding
    ) : FlowCollector<String> {

        /**
         * SponsorViewBinder is passed as the success callback; config fields not named here keep
         * their defaults.
         */
        override suspend fun emit(value: String) {
            val response = binding.ivSponsor
            ImageLoader.loadImage(
                ImageLoaderConfig(
                    context = response.context,
                    url = value,
                    imageView = response.imageView
                ),
                onSuccess = SponsorViewBinder(response)
            )
        }

    }


    /**
     * Maps each UiState to which of the loading view, fragment container and scrollable state
     * container is visible. It reaches into the host for fragNavController, contentAdapter and
     * uiCopiesProvider.
     */
    class DashboardStateCollector(
        private val binding: SponsorSectionBinding,
        private val fragment: DashboardHostFragment,
        private val target: NavigationTarget?,
    ) : FlowCollector<DashboardHostViewModel.UiState> {

        override suspend fun emit(uiState: DashboardHostViewModel.UiState) {
            when (uiState) {
                // IdleState leaves whatever layout the previous state set.
                DashboardHostViewModel.UiState.IdleState -> {}
                is DashboardHostViewModel.UiState.LoadingState -> {
                    binding.pLoadingView.show()
                    binding.flDashboardDataFragmentContainer.hide()

                    // Clears any error view added by an earlier Empty or Error state so views do
                    // not pile up in the container.
                    binding.rlDashboardHostStateContainer.removeAllViews()
                    binding.nsvDashboardHostStateContainer.hide()
                }

                is DashboardHostViewModel.UiState.LoadedState -> {
                    binding.pLoadingView.hide()
                    binding.rlDashboardHostStateContainer.removeAllViews()
                    binding.nsvDashboardHostStateContainer.hide()
                    binding.flDashboardDataFragmentContainer.show()

                    // NoDeepLinkEvent roots the stack at a DashboardFragment whose parcel carries
                    // false; any other route roots it at AllEventsFragment.
                    val fragmentToDisplay = when {
                        uiState.rootRoute is DeepLinkEvent.NoDeepLinkEvent -> {
                            DashboardFragment().apply {
                                arguments = Bundle().apply {
                                    putParcelable(
                                        DashboardFragmentParcel::class.java.name,
                                        DashboardFragmentParcel(false)
                                    )
                                }
                            }
                        }
                        else -> {
                            AllEventsFragment()
                        }
                    }
                    // Declares a single root, so getRootFragment returns the same instance for any
                    // index. Every LoadedState replaces this listener.
                    fragment.fragNavController.rootFragmentListener = object : FragNavController.RootFragmentListener {
                        override val numberOfRootFragments: Int = 1
                        override fun getRootFragment(index: Int) = fragmentToDisplay
                    }
                    // Sets fade animations in all four slots (enter, exit, pop enter, pop exit)
                    // before initialize uses them.
                    fragment.fragNavController.defaultTransactionOptions =
                        FragNavTransactionOptions.newBuilder().customAnimations(
                            R.anim.fade_in_fast,
                            R.anim.fade_out_fast,
                            R.anim.fade_in_fast,
                            R.anim.fade_out_fast
                        ).build()
                    // Runs after the listener and options are set, because initialize asks the
                    // listener for the root fragment of TAB1.
                    fragment.fragNavController.initialize(FragNavController.TAB1)

                    val route = uiState.rootRoute
                    // Only an AllEventsAction with a non-null deepLinkForwardAction hides an item;
                    // other routes skip this step.
                    if (route is DeepLinkEvent.AllEventsAction) {
                        route.deepLinkForwardAction?.let {
                            fragment.dashboardViewModel.hideItem(it)
                        }
                    }
                }

                is DashboardHostViewModel.UiState.EmptyState -> {
                    binding.tvRegName.text = uiState.regTitle
                    binding.pLoadingView.hide()
                    binding.flDashboardDataFragmentContainer.hide()
                    binding.rlDashboardHostStateContainer.apply {
                        removeAllViews()
                        // The ErrorView is added first so findViewById on the container can reach
                        // its text and retry views. The retry button is hidden, so the empty state
                        // offers no retry.
                        addView(ErrorView(fragment.requireContext()))
                        findViewById<TextView>(R.id.tvErrorText2).text =
                            fragment.uiCopiesProvider.getCopy(UiCopyKey.PLEASE_CHECK_BACK_LATER)
                        findViewById<View>(R.id.bErrorRetry).hide()
                    }
                    binding.nsvDashboardHostStateContainer.show()

                    // The empty state hides offline content, which only the error state shows.
                    binding.tvOfflineContent.hide()
                    binding.rvOfflineContetn.hide()
                }

                is DashboardHostViewModel.UiState.ErrorState -> {
                    binding.tvRegName.text = uiState.regTitle
                    binding.pLoadingView.hide()
                    binding.flDashboardDataFragmentContainer.hide()
                    binding.rlDashboardHostStateContainer.apply {
                        removeAllViews()
                        // The retry action opens the fragment's target, or
                        // NavigationTarget.DefaultTarget when there is none.
                        addView(ErrorView(fragment.requireContext()).apply {
                            showError(uiState.errorType,
                                fragment.uiCopiesProvider.getCopy(UiCopyKey.RETRY), OpenItemAction(fragment, target ?: NavigationTarget.DefaultTarget))
                        })
                    }
                    binding.nsvDashboardHostStateContainer.show()

                    binding.tvOfflineContent.apply {
                        // A null or empty message hides the offline text view instead of showing a
                        // blank one.
                        if (!uiState.offlineContentMessage.isNullOrEmpty()) {
                            text = uiState.offlineContentMessage
                            show()
                        } else {
                            hide()
                        }
                    }
                    binding.rvOfflineContetn.apply {
                        // Setup runs only while no adapter is attached. Without this check, each
                        // ErrorState would add another spacing decoration and the gaps would keep
                        // widening. The grid has two columns with 16 dp vertical spacing converted
                        // to pixels.
                        if (adapter == null) {
                            layoutManager = GridLayoutManager(fragment.requireContext(), 2)
                            addItemDecoration(VerticalSpacingDecoration(dpToPx(16F).toInt()))
                            adapter = fragment.contentAdapter
                        }
                        // The list is resubmitted on every ErrorState, even when the adapter was
                        // already attached.
                        fragment.contentAdapter.submitList(uiState.offlineActions)
                        show()
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var fragNavController: FragNavController
    /**
     * Enter slides in from the right and pop exit slides out to the right, while exit and pop
     * enter use no animation.
     */
    internal val transactionAnimations = FragNavTransactionOptions.newBuilder().customAnimations(
            R.anim.slide_in_from_right,
            R.anim.no_anim,
            R.anim.no_anim,
            R.anim.slide_out_to_right
        ).build()
}
