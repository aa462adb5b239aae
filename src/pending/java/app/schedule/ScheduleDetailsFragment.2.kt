package app.schedule

import android.util.Log
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.binding2.ImageOverlayBinding
import app.databinding.ScheduleDetailsBinding
import app.ui.listeners.hide
import app.images.UrlImageLoader
import beyondordinary.events.mobile.possible.R
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.TimeUnit

/**
 * Hosts the schedule details screen; Rx subscriptions made by its collectors are gathered in one
 * shared container.
 */
class ScheduleDetailsFragment : Fragment() {

    private var snackbar: BaseTransientBottomBar<*>? = null

    val viewModel: ScheduleDetailsViewModel by viewModels()
    /**
     * Click subscriptions from the image viewer are added here, so every emission of an image URL
     * adds one more.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    class BottomBarDismissAction(
        private val binding: ScheduleDetailsBinding,
        private val fragment: ScheduleDetailsFragment
    ) : Function1<Unit, Unit> {

        // Dismisses the snackbar before hiding the view; a null snackbar only skips the dismiss.
        override fun invoke(input: Unit) {

            // dismiss snackbar
            fragment.snackbar?.dismiss()

            // hide the view
            binding.view.hide()
        }
    }

    class ResultCollector(
        private val binding: ScheduleDetailsBinding,
        private val fragment: ScheduleDetailsFragment
    ) : FlowCollector<Triple<Int, String, Int>> {

        /**
         * Unpacks the triple in order: first is the rank, second the anchor view text, third the
         * average rating.
         */
        override suspend fun emit(value: Triple<Int, String, Int>) {

            fragment.showTooltip(
                binding = binding,
                rank = value.first,
                theAnchorView = value.second,
                averageRating = value.third
            )
        }
    }

    class ImageViewerCollector(
        private val binding: ScheduleDetailsBinding,
        private val fragment: ScheduleDetailsFragment
    ) : FlowCollector<String> {

        /**
         * Each emitted URL builds a fresh overlay and viewer showing just that one image.
         */
        override suspend fun emit(value: String) {

            val overlayBinding = ImageOverlayBinding.inflate(
                LayoutInflater.from(fragment.context),
                binding.root
            )

            // requireContext throws if the fragment is detached, so this must run while it is
            // attached.
            val context = fragment.requireContext()

            // create Images list
            val imagesList = listOf(value)

            // create image loader
            val theImageLoader = UrlImageLoader(1)

            // configure imagesAdapter
            val imagesAdapter = fs.a_2(imagesList, theImageLoader)

            imagesAdapter.a = overlayBinding.container as ConstraintLayout

            imagesAdapter.c = false

            val theViewer = xr.a_2<String>()

            val viewer = gs.a_2(context, imagesAdapter)

            theViewer.a = viewer

            // The list always holds the one emitted URL, so the show branch is the one taken here.
            if (imagesList.isNotEmpty()) {

                viewer.c = true
                viewer.a_6.show()

            } else {

                Log.w(context.getString(R.string.library_name), "Images list cannot be empty! Viewer ignored.")
            }

            // close the viewer on a click of the close button
            val subscription = overlayBinding.ivCloseImageView.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OptionalDismissAction(theViewer))

            fragment.disposables += subscription
        }
    }

    class LifecycleAwareCollector<T>(
        private val flow: hv.w0_2,
        private val fragment: Fragment,
        private val collector: FlowCollector<T>
    ) {
        /**
         * Wraps the collector with the fragment and scope before collecting, so emissions go
         * through the guarded collector.
         */
        suspend fun collectIn(lifecycleScope: CoroutineScope) {
            val newFlow = GuardedFlowAlt3Collector(fragment, lifecycleScope, collector)
            flow.b(newFlow)
        }
    }

    private fun showTooltip(
        binding: ScheduleDetailsBinding,
        rank: Int,
        theAnchorView: String,
        averageRating: Int
    ) {
    }

}
