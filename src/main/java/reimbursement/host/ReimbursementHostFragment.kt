/*
 * Hosts a FragNav-managed child stack inside flReimbursementContainer and drives it from the view
 * model. onViewCreated builds the controller, starts three collections on the view's lifecycle
 * scope and then starts the view model with the NorleVikParcel taken from the arguments. The state
 * flow switches the screen between loading, error and loaded; on loaded it picks a root fragment
 * from the route and initializes the stack. Retry events go to NavigationCollector, which replaces
 * the root or pops one fragment, and other events go to NavigationEventCollector; each collection
 * is wrapped so values are dropped once the fragment is detached or the scope is inactive.
 */
package reimbursement.host

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.analytics.ScreenAnalytics
import app.paymentdetails.PaymentDetailsFragment
import app.paymentdetails.SavedPaymentDetails
import app.reimbursement.parcel.NorleVikParcel
import app.ui.BaseFragment
import app.ui.listeners.hide
import app.ui.listeners.hideKeyboard
import app.ui.listeners.show
import app.ui.state.ParcelableBase
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.ErrorView
import com.norrovan.core.platformutils.viewbinding.viewBinding
import com.norrovan.reimbursement.databinding.FragmentReimbursementHostBinding
import com.ncapdevi.fragnav.FragNavController
import com.ncapdevi.fragnav.FragNavTransactionOptions
import reimbursement.host.ReimbursementHostViewModel.ReimbursementHostState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import reimbursement.ReimbursementFragment
import reimbursement.ui.ReimbursementCopyKey
import staticdata.UiCopyKey
import java.util.concurrent.TimeUnit

class ReimbursementHostFragment :
    BaseFragment(R.layout.fragment_reimbursement_host),
    FragNavController.RootFragmentListener {

    override fun getScreenEvent(): ScreenAnalytics? = null
    private val viewModel: ReimbursementHostViewModel by
    lazyViewModelFromProvider(ReimbursementHostViewModel::class.java)
    private val binding: FragmentReimbursementHostBinding by viewBinding(FragmentReimbursementHostBinding::bind)
    /**
     * Assigned only in onViewCreated, with a new controller for each view; NavigationCollector
     * reads it, so an event arriving before that would throw UninitializedPropertyAccessException.
     */
    lateinit var fragNavController: FragNavController
    /**
     * In enter, exit, popEnter, popExit order: the new fragment slides in from the right and a
     * popped one slides out to the right. Used as the stack's default options and by
     * NavigationCollector when it pops below the root.
     */
    val pushTransactionOptions = FragNavTransactionOptions.newBuilder().apply {
        customAnimations(
            R.anim.slide_in_from_right,
            R.anim.no_anim,
            R.anim.no_anim,
            R.anim.slide_out_to_right
        )
    }.build()
    /**
     * Only the exit animation moves, sliding the old fragment out to the right;
     * NavigationCollector uses these when it replaces the root fragment.
     */
    val popTransactionOptions = FragNavTransactionOptions.newBuilder().apply {
        customAnimations(
            R.anim.no_anim,
            R.anim.slide_out_to_right,
            R.anim.no_anim,
            R.anim.no_anim
        )
    }.build()

    /**
     * Builds the root from the NorleVikParcel in the arguments; a missing parcel throws
     * instead of falling back to a default program.
     */
    override fun getRootFragment(index: Int): Fragment =
        ReimbursementFragment.newInstance((
            (
                (if (arguments?.containsKey(NorleVikParcel::class.java.name) == true) {
                    // The parcel is stored under the class name as its key; a ParcelableBase of
                    // another type under that key makes the cast below throw ClassCastException.
                    requireArguments().getParcelable<ParcelableBase>(NorleVikParcel::class.java.name)
                } else {
                    null
                }) ?: error("Parcel ${NorleVikParcel::class.java.name} not found in ${ReimbursementHostFragment::class.java.name}")
                ) as NorleVikParcel
            ).programId
        )

    /**
     * A single root, so only index 0 is ever requested.
     */
    override val numberOfRootFragments: Int = 1

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the view is torn down, so a keyboard left open by a child screen is closed
        // when leaving the host.
        activity?.hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses childFragmentManager, so the child stack belongs to this fragment and goes away
        // with it.
        fragNavController = FragNavController(childFragmentManager, R.id.flReimbursementContainer)

        with(binding.ivBack) {
            // throttleFirst passes the first tap and ignores the rest for 500 ms: taps at 0, 200
            // and 600 ms give back presses at 0 and 600 only.
            disposables += clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { activity?.onBackPressedDispatcher?.onBackPressed() }
        }

        // Collection is tied to the view lifecycle, so it is cancelled when the view is destroyed
        // and restarted with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect(LifecycleGatedCollector(this@ReimbursementHostFragment, this, FlowCollector<ReimbursementHostState> {
                when (it) {
                    is ReimbursementHostState.DataLoaded -> {
                        binding.pReimbursementHostMeetings.hide()
                        binding.flReimbursementContainer.show()
                        binding.rlReimbursementHostStateContainer.removeAllViews()
                        // A PaymentDetails route makes a PaymentDetailsFragment the root, with the
                        // route's parcel stored under the SavedPaymentDetails class name; any
                        // other route makes the root a ReimbursementFragment for the programId in
                        // the arguments.
                        val f = when (val route = it.route) {
                            is NavigationEvent.PaymentDetails -> {
                                val parcel = route.parcel
                                val paymentDetailsFragment = PaymentDetailsFragment()
                                val args = Bundle().apply {
                                    putParcelable(SavedPaymentDetails::class.java.name, parcel)
                                }
                                paymentDetailsFragment.apply {
                                    arguments = args
                                }
                            }

                            else -> {
                                ReimbursementFragment.newInstance((
                                    (
                                        (if (arguments?.containsKey(NorleVikParcel::class.java.name) == true) {
                                            requireArguments().getParcelable<ParcelableBase>(NorleVikParcel::class.java.name)
                                        } else {
                                            null
                                        }) ?: error("Parcel ${NorleVikParcel::class.java.name} not found in ${ReimbursementHostFragment::class.java.name}")
                                        ) as NorleVikParcel
                                    ).programId
                                )
                            }
                        }
                        // The root provider, hide strategy and transaction options are all set before
                        // initialize, because it reads them when it builds the stack.
                        fragNavController.rootFragmentListener = FragmentHostProvider(f)
                        fragNavController.fragmentHideStrategy = 1
                        fragNavController.defaultTransactionOptions = pushTransactionOptions
                        // A null saved state means the stack is always built fresh, so every
                        // DataLoaded emission rebuilds it from the chosen root.
                        fragNavController.initialize(savedInstanceState = null)
                    }

                    is ReimbursementHostState.Error -> {
                        binding.pReimbursementHostMeetings.hide()
                        binding.flReimbursementContainer.hide()
                        binding.toolbar.show()
                        binding.tvScreenTitle.text =
                            uiCopiesProvider.getCopy(ReimbursementCopyKey.MY_REIMBURSEMENT_TITLE)
                        binding.rlReimbursementHostStateContainer.removeAllViews()
                        // The container was cleared just before, so only one ErrorView is ever
                        // shown.
                        binding.rlReimbursementHostStateContainer.addView(
                            ErrorView(requireContext()).apply {
                                showError(
                                    it.errorType, uiCopiesProvider.getCopy(UiCopyKey.RETRY)
                                ) {
                                    // Retry starts the view model again with the same parcel, read
                                    // from the arguments again.
                                    viewModel.start(
                                        (
                                            (if (arguments?.containsKey(NorleVikParcel::class.java.name) == true) {
                                                requireArguments().getParcelable<ParcelableBase>(NorleVikParcel::class.java.name)
                                            } else {
                                                null
                                            }) ?: error("Parcel ${NorleVikParcel::class.java.name} not found in ${ReimbursementHostFragment::class.java.name}")
                                            ) as NorleVikParcel
                                    )
                                }
                            }
                        )
                    }

                    ReimbursementHostState.LoadingState -> {
                        binding.pReimbursementHostMeetings.show()
                        binding.flReimbursementContainer.hide()
                        // The stack container is hidden, not cleared, so fragments already in it
                        // stay in place under the progress view.
                        binding.rlReimbursementHostStateContainer.removeAllViews()
                    }
                }
            }))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each retry event either replaces the root with a new ReimbursementFragment or pops
            // one fragment.
            viewModel.retryEvents.collect(
                StateGatedCollector(this@ReimbursementHostFragment, this, NavigationCollector(this@ReimbursementHostFragment))
            )
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect(
                StateGatedCollector(this@ReimbursementHostFragment, this, NavigationEventCollector(this@ReimbursementHostFragment))
            )
        }

        // Runs after the three collections are launched; a missing parcel throws here, before any
        // state is shown.
        viewModel.start(
            (
                (if (arguments?.containsKey(NorleVikParcel::class.java.name) == true) {
                    requireArguments().getParcelable<ParcelableBase>(NorleVikParcel::class.java.name)
                } else {
                    null
                }) ?: error("Parcel ${NorleVikParcel::class.java.name} not found in ${ReimbursementHostFragment::class.java.name}")
                ) as NorleVikParcel
        )
    }

}
