/*
 * Shows one notification's details: the view is inflated, the view model's state flow is collected
 * on the view lifecycle, and then the view model is started with the SectionParcel returned by
 * parcelable. Each state passes first through LifecycleAwareCollector, which drops values while
 * the fragment is not added or the collecting scope is inactive, and then through
 * NotificationStateRenderer, which toggles the progress indicator against the scroll view and
 * fills the title and description. The fallback state shows the title and description carried by
 * the parcel itself.
 */
package notificationdetails.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.analytics.ScreenAnalytics
import app.navigation.SectionParcel
import app.ui.BaseScreenFragment
import app.ui.listeners.hide
import app.ui.listeners.show
import beyondordinary.events.mobile.possible.R
import databinding.NotificationDetailsBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import notificationdetails.ui.NotificationDetailsViewModel.NotificationDetailsState
import notificationdetails.ui.NotificationDetailsViewModel.NotificationDetailsState.DateLoaded
import notificationdetails.ui.NotificationDetailsViewModel.NotificationDetailsState.FallbackState
import notificationdetails.ui.NotificationDetailsViewModel.NotificationDetailsState.LoadingState

class NotificationDetailsFragment: BaseScreenFragment() {

    /**
     * Resolved on first access to value, which happens in onViewCreated for both the state flow
     * and start.
     */
    private val viewModel: Lazy<NotificationDetailsContract> = lazyViewModel(NotificationDetailsContract::class.java)

    companion object {

    }

    override fun getScreenEvent(): ScreenAnalytics? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setupStatusBar()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_notification_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = NotificationDetailsBinding.bind(view)
        val uiState: StateFlow<NotificationDetailsState> = viewModel.value.uiState
        // Collection is tied to the view lifecycle scope, so it is cancelled when the view is
        // destroyed; a StateFlow hands a new collector its current value first, which is
        // LoadingState before any load.
        viewLifecycleOwner.lifecycleScope.launch {
            uiState.collect(
                LifecycleAwareCollector(this@NotificationDetailsFragment, this, NotificationStateRenderer(binding, this@NotificationDetailsFragment))
            )
        }
        // Called on every view creation, so recreating the view fetches the details again and
        // passes through LoadingState.
        viewModel.value.start(parcelable<SectionParcel>())

    }

    // Forwards values only while the fragment is added and the collecting scope is active.
    private class LifecycleAwareCollector<T>(
        private val fragment: Fragment,
        private val scope: CoroutineScope,
        private val collector: FlowCollector<T>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // A dropped value is not buffered; the StateFlow keeps only its latest value anyway.
            if (fragment.isAdded && scope.isActive) {
                collector.emit(value)
            }
        }
    }

    private class NotificationStateRenderer(
        private val binding: NotificationDetailsBinding,
        private val fragment: NotificationDetailsFragment
    ) : FlowCollector<NotificationDetailsState> {
        override suspend fun emit(value: NotificationDetailsState) {
            when (value) {
                is LoadingState -> {
                    binding.progress.show()
                    binding.scrollView.hide()
                }
                is DateLoaded -> {
                    val details = value.data
                    val title = details.title
                    // A null description falls back to the message, so a response with description
                    // null and message set shows the message.
                    val description = details.description ?: details.message
                    binding.title.text = title
                    // Rendering uses the fragment's own lifecycle scope and its parent fragment
                    // manager, not the view's.
                    binding.description.setHtmlText(description, fragment.lifecycleScope, fragment.parentFragmentManager)
                    binding.progress.hide()
                    binding.scrollView.show()
                }
                is FallbackState -> {
                    // The failed fetch leaves only the parcel, so its title and description are
                    // shown instead of the response.
                    val notification = fragment.parcelable<SectionParcel>()
                    binding.title.text = notification.title
                    binding.description.setHtmlText(notification.description, fragment.lifecycleScope, fragment.parentFragmentManager)
                    binding.progress.hide()
                    binding.scrollView.show()
                }
            }
        }

    }
}
