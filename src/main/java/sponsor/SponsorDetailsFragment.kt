/*
 * Shows one sponsor's details taken from the fragment arguments, and lets the user close the
 * screen or open the sponsor's link. onViewCreated pulls out the SponsorDetails stored under its
 * class name and throws if it is absent. It then posts applyState to fill the views and subscribes
 * to throttled clicks. Those subscriptions are added to the shared disposables.
 */
package sponsor

import app.analytics.ScreenAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import beyondordinary.events.mobile.possible.R
import com.norrovan.core.platformutils.viewbinding.viewBinding
import databinding.FragmentSponsorDetailsBinding
import app.ui.listeners.openUrl
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.ui.state.ParcelableBase
import app.ui.BaseScreenFragment
import java.util.concurrent.TimeUnit

class SponsorDetailsFragment : BaseScreenFragment() {

    override fun getScreenEvent(): ScreenAnalytics? {
        return null
    }

    private val binding: FragmentSponsorDetailsBinding by viewBinding(FragmentSponsorDetailsBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        onPreCreate()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_sponsor_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sponsor is stored in the arguments under its class name
        val key = SponsorDetails::class.java.name
        // A missing key leaves parcelable null, which the elvis below turns into an
        // IllegalStateException naming both classes.
        val parcelable: ParcelableBase? =
            if (arguments?.containsKey(key) == true) requireArguments().getParcelable(key) else null
        val provided = (parcelable
            ?: throw IllegalStateException(
                "Parcel ${SponsorDetails::class.java.name} not found in ${SponsorDetailsFragment::class.java.name}"
            )) as SponsorDetails
        // Deferred with view.post, so the bound views are filled on a later main-thread message
        // rather than during onViewCreated.
        view.post { applyState(provided) }
        // throttleFirst passes the first click and drops any others within THROTTLE_DELAY
        // milliseconds, so a double tap calls dismiss only once.
        val closeClicks = binding.ivSponsorDetailClose.clicks()
            .throttleFirst(THROTTLE_DELAY, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
        val closeObserver = closeClicks.subscribe { dismiss() }
        disposables.add(closeObserver)
        val nameClicks = binding.sponsorDetail.tvSponsorName.clicks()
            .throttleFirst(THROTTLE_DELAY, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
        val nameObserver = nameClicks.subscribe {
            // Taps on the name do nothing when the sponsor has no link.
            provided.link?.let {
                requireContext().openUrl(childFragmentManager, it)
            }
        }
        disposables.add(nameObserver)

    }

    private fun applyState(provided: SponsorDetails) {
        with(binding.sponsorDetail) {
            // A missing level or location shows a dash placeholder, while tagline is assigned
            // as-is even when null.
            this.tvLevelDesc.text = provided.level ?: " - "
            this.tvLocationDesc.text = provided.location ?: " - "
            this.tvSponsorName.text = provided.name
            this.tvTagline.text = provided.tagline
        }
    }

    companion object {
        /**
         * Throttle window in milliseconds, shared by both click streams.
         */
        private const val THROTTLE_DELAY = 500L
    }
}
