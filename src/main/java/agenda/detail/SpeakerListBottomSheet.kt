/*
 * Shows speakers as swipeable pages in a bottom sheet, with a dot indicator, previous and next
 * arrows and a back button that closes the sheet. In onCreate the speaker list from the arguments
 * goes to a lazily created SpeakersView. In onViewCreated the required child views are looked up
 * and wrapped in a ScaffoldBinding, and a posted task wires them to listeners and to that view's
 * state flow. StateCollector builds the pager adapter once, then moves the page and redraws the
 * arrows, while PageChangeListener reports selected pages back to the view. viewModelFactory must
 * be set before onCreate runs.
 */
package agenda.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import beyondordinary.events.mobile.possible.R
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import agenda5.ScaffoldBinding
import app.ui.MapViewModelFactory
import androidx.core.content.ContextCompat
import app.ui.listeners.hide
import app.ui.listeners.show
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.disposables.CompositeDisposable
import taltetix.detail.viewmodel.SpeakersPresenter
import taltetix.detail.viewmodel.SpeakersView
import speaker.model.SpeakerInfoList
import androidx.viewbinding.ViewBindings

class SpeakerListBottomSheet : BaseBottomSheetFragment() {

    /**
     * Must be non-null by the time onCreate runs; both places that build viewModelProvider pass it
     * through requireNotNull, which throws IllegalArgumentException when it is null.
     */
    var viewModelFactory: MapViewModelFactory? = null

    /**
     * lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelProviders: Map<Class<out Any>, @JvmSuppressWildcards Provider<Class<out ViewModel>>>

    lateinit var viewModelProvider: ViewModelProvider

    /**
     * Built on first access and then shared by setupViewModel, the state collection and
     * PageChangeListener, so all of them use the same SpeakersView; the cast throws
     * ClassCastException if the created object is not one.
     */
    private val pageListenerLazy: Lazy<SpeakersView> = lazy {
        SpeakersViewModelLambda(this)() as SpeakersView
    }

    /**
     * Cleared rather than disposed in onDestroyView, so the container stays usable if the view is
     * created again.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_speaker_list_bottom_sheet, container, false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The argument speakers are handed to the view before the base class's onCreate runs.
        setupViewModel()
        super.onCreate(savedInstanceState)
    }

    /**
     * Hands the speakers the sheet was opened with to its view model, which the factory injected on
     * attach provides.
     */
    private fun setupViewModel() {
        viewModelProvider = ViewModelProvider(this, requireNotNull(viewModelFactory))
        // The list is stored under the class's fully qualified name; if that key is absent nothing
        // is loaded, but requireArguments still throws IllegalStateException when the fragment has
        // no arguments at all.
        requireArguments().getParcelable<SpeakerInfoList>(SpeakerInfoList::class.java.name)?.let {
            pageListenerLazy.value.onSpeakersLoaded(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes every subscription added while the view existed.
        disposables.clear()
    }


    /**
     * Looks up seven views in a fixed order and stops at the first missing one; only when all are
     * found does it build the binding and return, otherwise it falls through to the throw at the
     * end.
     */
    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each lookup records its id so that a missing view can be reported by name.
        var missingId = R.id.diDotsIndicator
        val indicator = ViewBindings.findChildViewById<DotsIndicator>(view, R.id.diDotsIndicator)
        if (indicator != null) {
            missingId = R.id.itvTextPageIndicator
            // This view and topGreenView are only checked for presence; neither is passed to the
            // binding.
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.itvTextPageIndicator) != null) {
                missingId = R.id.ivBack
                val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivBack)
                if (ivBack != null) {
                    missingId = R.id.ivLeftIndication
                    val ivLeftIndication = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivLeftIndication)
                    if (ivLeftIndication != null) {
                        missingId = R.id.ivRightIndication
                        val ivRightIndication =
                            ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivRightIndication)
                        if (ivRightIndication != null) {
                            missingId = R.id.topGreenView
                            if (ViewBindings.findChildViewById<View>(view, R.id.topGreenView) != null) {
                                missingId = R.id.vpSpeakerList
                                val pager = ViewBindings.findChildViewById<ViewPager>(view, R.id.vpSpeakerList)
                                if (pager != null) {
                                    // The layout's root must be a CoordinatorLayout, otherwise
                                    // this cast throws ClassCastException.
                                    val root = view as CoordinatorLayout
                                    val binding = ScaffoldBinding(
                                        root,
                                        indicator,
                                        ivBack,
                                        ivRightIndication,
                                        pager,
                                        ivLeftIndication,
                                        0
                                    )

                                    // Replaces the provider made in setupViewModel with a new one
                                    // over the same fragment and factory.
                                    viewModelProvider = ViewModelProvider(this, requireNotNull(viewModelFactory))

                                    // The wiring runs as a message posted to the root view, so it
                                    // happens after onViewCreated returns; until then the arrows,
                                    // back button and pager have no listeners.
                                    root.post {
                                        (binding.headerView as ViewPager).addOnPageChangeListener(PageChangeListener(this))
                                        // footerView is handled as the right arrow and overlay as
                                        // the left one, matching the casts in StateCollector;
                                        // imageView closes the sheet through RefreshAction.
                                        binding.footerView.setOnClickListener { NextClickListener(binding).invoke(Unit) }
                                        binding.overlay.setOnClickListener { PrevClickListener(binding).invoke(Unit) }
                                        binding.imageView.setOnClickListener { RefreshAction(this).invoke(Unit) }
                                        // Collection runs in the fragment's lifecycleScope and
                                        // ends only when that scope is cancelled, since collecting
                                        // a SharedFlow does not complete on its own.
                                        lifecycleScope.collectLifecycleAware(
                                            pageListenerLazy.value.getState(),
                                            this,
                                            StateCollector(binding, this)
                                        )
                                    }
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds that view's id, and
        // getResourceName turns it into its full resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }



    /**
     * Applies each SpeakersLoaded state to the views and ignores every other state; a value that
     * is not a SpeakersState makes the cast throw ClassCastException.
     */
    class StateCollector<T>(
        private val binding: ScaffoldBinding,
        private val fragment: SpeakerListBottomSheet
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            when (val state = value as SpeakersPresenter.SpeakersState) {
                is SpeakersPresenter.SpeakersState.SpeakersLoaded -> {
                    val itemPager = binding.headerView as ViewPager
                    // The adapter is built only from the first Loaded state's speakers; later
                    // states find an adapter in place and only move the page and redraw the
                    // arrows.
                    if (itemPager.adapter == null) {
                        itemPager.adapter = SpeakerPagerAdapter(
                            fragment.lifecycleScope,
                            fragment.childFragmentManager,
                            itemPager,
                            state.speakers
                        )
                    }
                    // If this changes the page, ViewPager fires onPageSelected, and
                    // PageChangeListener passes the position back through selectSpeaker.
                    itemPager.currentItem = state.selectedPosition

                    val indicator: DotsIndicator = binding.contentGroup as DotsIndicator
                    // The indicator is attached again on every Loaded state.
                    indicator.attachTo(itemPager)

                    val ivRightIndication = binding.footerView as AppCompatImageView
                    val ivLeftIndication = binding.overlay as AppCompatImageView

                    // Each arrow follows its flag: true calls show() with the active icon, false
                    // calls hide() with the inactive icon, so an icon is set either way.
                    val rightDrawable = if (state.hasNextPage) {
                        ivRightIndication.show()
                        ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.drawable.ic_next_circle_icon
                        )
                    } else {
                        ivRightIndication.hide()
                        ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.drawable.ic_next_circle_icon_inactive
                        )
                    }

                    val leftDrawable = if (state.hasPreviousPage) {
                        ivLeftIndication.show()
                        ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.drawable.ic_back_circle_icon
                        )
                    } else {
                        ivLeftIndication.hide()
                        ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.drawable.ic_back_circle_icon_inactive
                        )
                    }
                    ivRightIndication.setImageDrawable(rightDrawable)
                    ivLeftIndication.setImageDrawable(leftDrawable)
                }
                else -> Unit
            }
        }
    }

    /**
     * Launches one coroutine in the receiver scope and collects through LifecycleAwareCollector,
     * passing that coroutine's own scope so the activity check follows this collection.
     */
    private fun <T> CoroutineScope.collectLifecycleAware(
        flow: SharedFlow<T>,
        fragment: Fragment,
        collector: FlowCollector<T>,
    ) = launch {
        val aware = LifecycleAwareCollector(collector, fragment, this)
        flow.collect(aware)
    }

    companion object {
        const val DEFAULT_INDEX = 0

    }

    // Forwards values only while the fragment is resumed and the collecting scope is active.
    private class LifecycleAwareCollector<T>(
        private val collector: FlowCollector<T>,
        private val fragment: Fragment,
        private val scope: CoroutineScope
    ) : FlowCollector<T> {
        /**
         * A value emitted while the fragment is not resumed is dropped, not queued, so after
         * resuming the screen changes only on the next emission.
         */
        override suspend fun emit(value: T) {
            if (fragment.isResumed && scope.isActive) {
                collector.emit(value)
            }
        }
    }
    /**
     * Only page selection is handled: each selected position, whether from a swipe, an arrow or
     * StateCollector, goes to the SpeakersView; scroll callbacks do nothing.
     */
    private class PageChangeListener(val owner: SpeakerListBottomSheet) : ViewPager.OnPageChangeListener{
        override fun onPageScrollStateChanged(state: Int)                {           }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {           }

        override fun onPageSelected(position: Int)       = owner.pageListenerLazy.value.selectSpeaker(position)

    }
    /**
     * Moves one page back; ViewPager clamps the target, so on page 0 the request for -1 becomes 0
     * and nothing changes.
     */
    class PrevClickListener(private val binding: ScaffoldBinding) : (Unit) -> Unit {
        override fun invoke(x: Unit) {
            val itemPager = binding.headerView as ViewPager
            itemPager.currentItem = itemPager.currentItem - 1
        }
    }
    /**
     * Moves one page forward; with 5 pages, on page 4 the request for 5 is clamped to 4.
     */
    class NextClickListener(private val binding: ScaffoldBinding) : (Unit) -> Unit {
        override fun invoke(x: Unit) {
            val itemPager = binding.headerView as ViewPager
            itemPager.currentItem = itemPager.currentItem + 1
        }
    }
    /**
     * Bound to the back button; it closes the sheet by calling dismiss on the owner.
     */
    class RefreshAction(private val owner: SpeakerListBottomSheet) : (Unit) -> Unit {
        override fun invoke(x: Unit) {
            owner.dismiss()

        }
    }
}
