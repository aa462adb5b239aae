package sponsor

import app.analytics.ScreenAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import beyondordinary.events.mobile.possible.R
import com.norrovan.core.platformutils.viewbinding.viewBinding
import databinding.FragmentSponsorDetailsBinding
import listeners.openUrl
import app.ui.state.ParcelableBase
import app.ui.BaseScreenFragment
import java.util.concurrent.TimeUnit

/**
 * Shows one sponsor passed in through the fragment arguments; the close icon leaves the screen and
 * the sponsor name opens its link.
 */
class SponsorDetailsFragment : BaseScreenFragment() {

    override fun getScreenEvent(): ScreenAnalytics? {
        return null
    }

    private val binding: FragmentSponsorDetailsBinding by viewBinding(FragmentSponsorDetailsBinding::bind)

    /**
     * prepareScreen runs before the base onCreate, so anything it sets is in place when the base
     * class starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        prepareScreen()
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
        val parcelable: ParcelableBase? =
            if (arguments?.containsKey(key) == true) requireArguments().getParcelable(key) else null
        // Missing arguments or a missing key fail fast here rather than rendering an empty screen.
        val provided = (parcelable
            ?: throw IllegalStateException(
                "Parcel ${SponsorDetails::class.java.name} not found in ${SponsorDetailsFragment::class.java.name}"
            )) as SponsorDetails
        // Filling the fields is posted to the view's queue, so it runs after the current layout
        // pass.
        view.post { applyState(provided) }
        // Taps closer together than THROTTLE_DELAY are dropped, so a double tap cannot close the
        // screen twice.
        val closeClicks = c5.f_2.x(binding.ivSponsorDetailClose)
            .o(THROTTLE_DELAY, TimeUnit.MILLISECONDS)
            .l(lt.a_2.a())
        val closeObserver = st.e_2<Any>({ closeScreen() }, qt.a_2.e)
        closeClicks.e(closeObserver)
        a8.a_2.H(disposables, closeObserver)
        val nameClicks = c5.f_2.x(binding.sponsorDetail.tvSponsorName)
            .o(THROTTLE_DELAY, TimeUnit.MILLISECONDS)
            .l(lt.a_2.a())
        val nameObserver = st.e_2<Any>({
            // A sponsor without a link leaves the name inert; taps are still consumed.
            provided.link?.let {
                openUrl(requireContext(), childFragmentManager, it)
            }
        }, qt.a_2.e)
        nameClicks.e(nameObserver)
        disposables.d(nameObserver)
    }

    private fun applyState(provided: SponsorDetails) {
        with(binding.sponsorDetail) {
            // Missing level or location shows " - " instead of an empty label.
            this.tvLevelDesc.text = provided.level ?: " - "
            this.tvLocationDesc.text = provided.location ?: " - "
            this.tvSponsorName.text = provided.name
            this.tvTagline.text = provided.tagline
        }
    }

    companion object {
        /**
         * Milliseconds.
         */
        private const val THROTTLE_DELAY = 500L
    }
}
