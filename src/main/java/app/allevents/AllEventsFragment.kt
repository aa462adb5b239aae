package app.allevents

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.ScreenAnalytics
import app.imageloader.ImageLoader
import app.imageloader.ImageLoader.ImageLoaderConfig
import app.ui.BaseFragment
import beyondordinary.events.mobile.possible.R
import galnenia.FragmentAllEventsBinding
import dashboard.DashboardNavigator
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * All Events list screen.
 *
 * List state, header values and item clicks are handled by [AllEventsViewModelContract].
 */
class AllEventsFragment : BaseFragment(R.layout.fragment_all_events) {

    internal val eventsViewModel: AllEventsViewModelContract by lazyViewModelFromProvider()

    // View model scoped to the parent.
    internal val sessionViewModel: DashboardNavigator by lazyParentViewModel(dashboard.DashboardHostViewModel::class.java)

    // RecyclerView adapter for the events list.
    private val eventsAdapter = EventTimelineAdapter()

    /**
     * A null screen event means this screen supplies no screen analytics event.
     */
    override fun getScreenEvent(): ScreenAnalytics? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is captured by the collectors below; they run on the view lifecycle scope,
        // so they stop when the view is destroyed.
        val binding = FragmentAllEventsBinding.bind(requireView())
        // Observe the registration name shown in the header.
        // Values are only applied while the fragment is added and the scope is active.
        viewLifecycleOwner.lifecycleScope.launch {
            eventsViewModel.subtitle.collect { value ->
                if (isAdded && isActive) {
                    binding.tvRegName.text = value
                }
            }
        }
        // Observe screen state; only the loaded state updates the list.
        viewLifecycleOwner.lifecycleScope.launch {
            eventsViewModel.state.collect { value ->
                if (isAdded && isActive) {
                    when (value) {
                        is AllEventsViewModel.ViewState.Idle -> Unit
                        is AllEventsViewModel.ViewState.Empty -> Unit
                        is AllEventsViewModel.ViewState.Loaded -> {
                            // The adapter is attached on the first loaded state.
                            val recycler = binding.rvAllEvents
                            // Setting the layout manager and adapter only once keeps later loaded
                            // states from resetting the list; submitList alone updates the rows.
                            if (recycler.adapter == null) {
                                recycler.layoutManager = LinearLayoutManager(requireContext())
                                recycler.adapter = eventsAdapter
                            }
                            // Idle, Empty and Error leave the last submitted list on screen, since
                            // only this branch changes the adapter.
                            eventsAdapter.submitList(value.items)
                        }

                        is AllEventsViewModel.ViewState.Error -> Unit
                    }
                }
            }
        }
        // Observe the value used to load the profile image in the header.
        viewLifecycleOwner.lifecycleScope.launch {
            eventsViewModel.participantName.collect { name ->
                if (isAdded && isActive) {
                    val context = binding.ivProfileImage.context
                    // The name is passed as the image source, and the person icon is used as both
                    // placeholder and error image.
                    ImageLoader.loadImage(
                        ImageLoaderConfig(
                            context,
                            name,
                            -1,
                            binding.ivProfileImage,
                            R.drawable.ic_personicon,
                            R.drawable.ic_personicon,
                            true,
                            null,
                            null
                        )
                    )
                }
            }
        }

        // Each emitted click stream forwards item positions to the view model.
        val subscriber = eventsAdapter.positionObservable.subscribe { clicks: io.reactivex.rxjava3.core.Observable<Int> ->
            val observer = clicks.subscribe(ProfileClickHandler(this))
            disposables.add(observer)
        }
        disposables.add(subscriber)
        // Started after all collectors and the click subscription are set up, so values emitted on
        // start reach the views.
        eventsViewModel.start(sessionViewModel)
    }

    companion object
}
