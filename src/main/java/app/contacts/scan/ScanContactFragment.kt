/*
 * Runs a QR scanner and passes each decoded string to a view model built from the
 * EventParticipantArgs stored in the fragment arguments. The view model's boolean events start or
 * stop scanning. Hiding or showing the fragment and disposing an action also start or stop it.
 * Action states from viewModel.scope are shown through FragmentActionUiHelper, and CONTACT_SHARE
 * notifications are forwarded to the view model. Create the fragment with newInstance so the
 * arguments exist before viewModel is first read in onViewCreated.
 */
package app.contacts.scan

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.norrovan.base.qrscanner.PradarshanQrScannerView.PradarshanQrScannerListener
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import scanner.ScanResultHandler
import io.reactivex.rxjava3.core.Observable
import android.widget.Toast
import com.norrovan.base.utils.collectLifecycleAware
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import com.norrovan.navigation.NotificationType
import databinding.FragmentScanNewBinding
import actionstate.ActionStateView
import app.analytics.ScreenAnalytics
import app.ui.state.ParcelableBase
import beyondordinary.events.mobile.possible.R
import app.chat.PagerMode
import staticdata.UiCopiesFormatter
import app.ui.BaseActivity
import app.ui.BaseFragment
import actionstate.ActionState
import app.navigation.NotificationSink
import com.norrovan.core.platformutils.viewbinding.viewBinding
import java.util.concurrent.TimeUnit

class ScanContactFragment : BaseFragment(R.layout.fragment_scan_new), NotificationSink, ActionStateView {
    private val actionUiHelper = FragmentActionUiHelper()

    private val binding by viewBinding(FragmentScanNewBinding::bind)

    override fun showState(
        fragment: Fragment,
        copiesSource: UiCopiesFormatter,
        observable: Observable<ActionState>,
        visibilitySignal: Observable<Boolean>,
    ) {
        actionUiHelper.showState(fragment, copiesSource, observable, visibilitySignal)
    }

    override fun deliver(
        type: NotificationType,
        meta: Map<*, *>,
    ) {
        // The cast to `Map<Any, Any?>` is unchecked, so key and value types are not verified here.
        @Suppress("UNCHECKED_CAST") viewModel.showNotification(type, meta as Map<Any, Any?>)
    }

    /**
     * Only CONTACT_SHARE notifications are routed to this sink.
     */
    override fun getEnabledTypes(): Set<NotificationType> {
        return setOf(NotificationType.CONTACT_SHARE)
    }

    override fun getSinkId(): String {
        return "ScanContactFragment"
    }

    /**
     * Built lazily on first access. The args are read under the class name key that newInstance
     * uses. If they are absent, an IllegalStateException is thrown. If a different ParcelableBase
     * is stored there, the cast at the end throws ClassCastException.
     */
    private val viewModel: ScanContactView by lazyAssistedViewModel(ScanContactViewModel.Factory::class.java) { factory ->
        val key = EventParticipantArgs::class.java.name
        val args = if (arguments?.containsKey(key) == true) {
            requireArguments().getParcelable<ParcelableBase>(key)
        } else {
            null
        }
        if (args == null) {
            throw IllegalStateException(
                "Parcel " + EventParticipantArgs::class.java.name + " not found in " + ScanContactFragment::class.java.name,
            )
        }
        factory.create(args as EventParticipantArgs)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val mainContainer = binding.qrScanner.binding.clQRScanner
        // A true value starts scanning and a false value stops it.
        viewModel.events.collectLifecycleAware(this) {
            if (it) {
                binding.qrScanner.startScanning()
            } else {
                binding.qrScanner.stopScanning()
            }
        }
        // throttleFirst ignores further taps for 500 ms after one is accepted, so a quick double
        // tap triggers only one back press.
        binding.ivRecentContactsBack.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { activity?.onBackPressedDispatcher?.onBackPressed() }
            .addTo(disposables)

        // Scanning is allowed only while no action dialog is showing
        binding.qrScanner.permissionHelper = (requireActivity() as BaseActivity).permissionHelper
        // Decoded text reaches onQrDecoded both through this ScanResultHandler and through the
        // listener set below. The fourth argument always returns true.
        binding.qrScanner.init(
            this,
            ScanResultHandler { viewModel.onQrDecoded(it) },
            { actionUiHelper.hiddenDialog?.isShowing != true },
            { true },
        )
        // Once an action is disposed, scanning resumes.
        actionUiHelper.disposeAction = {
            binding.qrScanner.startScanning()
        }
        binding.qrScanner.setPradarshanQrScannerListener(object : ScanContactListener(this) {
            override fun onPradarshanQrScanned(scanResult: String) {
                viewModel.onQrDecoded(scanResult)
            }

            // Scanner errors are shown as a short toast carrying the scanner's own message.
            override fun onPradarshanQRScanError(error: String) {
                Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
            }
        })
        showState(this, uiCopiesProvider, viewModel.scope, visibilitySubject)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Scanning pauses while the fragment is hidden and resumes when it is shown again.
        if (hidden) {
            binding.qrScanner.stopScanning()
        } else {
            binding.qrScanner.startScanning()
        }
    }

    companion object {
        /**
         * Stores the args under the same class name key that the viewModel delegate reads.
         */
        fun newInstance(args: EventParticipantArgs) = ScanContactFragment().apply { arguments = Bundle().apply { putParcelable(EventParticipantArgs::class.java.name, args) } }
    }

    /**
     * Returning null means this screen reports no screen analytics event.
     */
    override fun getScreenEvent(): ScreenAnalytics? = null
}
