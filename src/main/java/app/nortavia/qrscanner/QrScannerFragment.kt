/*
 * Runs a camera barcode scanner that reads one code per request, hands the decoded text to the
 * view model, and answers the view model's result events with a tone, a vibration and a timed
 * popup before it asks for the next read. On each resume it checks the camera permission and shows
 * either the scanner or a permission panel. On pause it stops the camera and clears the popup. The
 * torch flag, the current popup and a lazily built tone generator are shared by the click
 * handlers, the event handlers and the lifecycle methods. A new read is only requested through
 * startScanning, so each path that ends a result (the popup closing, the OK button, a cancelled
 * dialog) has to call it again.
 */
package app.nortavia.qrscanner

import app.analytics.ScreenAnalytics
import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Build
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import participantaction.ParticipantActionType
import app.ui.BaseActivity
import app.chat.PagerMode
import app.ui.BaseFragment
import beyondordinary.events.mobile.possible.R
import com.norrovan.core.platformutils.viewbinding.viewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.utils.collectLifecycleAware
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionErrorUiHelper
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import app.activityselection.ActivityAction
import databinding.FragmentQrScannerBinding
import extensions.appName
import app.ui.listeners.hide
import extensions.openAppSettings
import app.ui.listeners.show
import app.ui.listeners.showConfirmationDialog
import extensions.vibrateDevice
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit
import actionstate.ActionState
import actionstate.ActionStateView
import actionstate.ConfirmDialogHandler
import staticdata.UiCopyKey
import staticdata.UiCopiesFormatter
import app.ui.state.ParcelableBase
import units.dp

/**
 * Action-state rendering is passed to FragmentActionUiHelper and confirmation dialogs to
 * FragmentActionErrorUiHelper, so this class only forwards those two interfaces.
 */
class QrScannerFragment : BaseFragment(R.layout.fragment_qr_scanner), ActionStateView, ConfirmDialogHandler {

    private val fragmentActionHelper = FragmentActionUiHelper()
    private val errorActionHelper = FragmentActionErrorUiHelper()

    val binding by viewBinding(FragmentQrScannerBinding::bind)

    /**
     * The host activity is cast to BaseActivity on first use, so hosting this fragment in any
     * other activity fails with ClassCastException in onViewCreated or onResume.
     */
    private val permissionManager by lazy { (activity as BaseActivity).permissionHelper }

    /**
     * Holds the torch state last sent to the camera; only the flash button flips it.
     */
    private var torchOn = false
    /**
     * Holds the popup now on screen, if any, so that a newer event or onPause can dismiss it
     * before it is replaced.
     */
    private var balloon: Balloon? = null
    /**
     * The delegate is kept apart from the property so that onDestroy can test isInitialized and
     * does not build a generator only to release it. The volume of 100 is the top of
     * ToneGenerator's 0 to 100 range.
     */
    private val toneGeneratorDelegate = lazy { ToneGenerator(AudioManager.STREAM_MUSIC, 100) }
    private val toneGenerator by toneGeneratorDelegate

    /**
     * The factory gets the QrScannerParcel from the arguments; a missing key throws
     * IllegalStateException through error(), and a parcel of another type throws
     * ClassCastException.
     */
    private val viewModel by lazyAssistedViewModel(QrScannerViewModel.Factory::class.java) {
        val key = QrScannerParcel::class.java.name
        it.create((arguments?.takeIf { args -> args.containsKey(key) }?.getParcelable<ParcelableBase>(key)
            ?: error("Parcel ${QrScannerParcel::class.java.name} not found in ${QrScannerFragment::class.java.name}")) as QrScannerParcel)
    }

    /**
     * Returning null means this screen reports no analytics screen event.
     */
    override fun getScreenEvent(): ScreenAnalytics? = null

    override fun showState(
        fragment: Fragment,
        stringResourceProvider: UiCopiesFormatter,
        observable: Observable<ActionState>,
        shouldShowErrorDialogObserver: Observable<Boolean>
    ) {
        fragmentActionHelper.showState(fragment, stringResourceProvider, observable, shouldShowErrorDialogObserver)
    }

    override fun onPause() {
        super.onPause()
        // Stops the preview and any pending read while the screen is not visible; onResume starts
        // them again.
        binding.barcodeView.apply {
            pause()
            stopDecoding()
        }
        // Dismissing the popup also runs the dismiss listener that was set on it.
        if (balloon?.isShowing == true) balloon?.dismiss()
        // The torch button goes back to its off look; torchOn is left unchanged.
        resetFlashTint()
        // Undoes the keep-screen-on flag that onResume sets.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        // The permission is checked again on every resume because it can change while the app is
        // away, for example in the settings screen opened by tvRequestPermission.
        if (permissionManager.isPermissionGranted(Manifest.permission.CAMERA)) {
            binding.clQRScanner.show()
            binding.clRequestPermission.hide()
            binding.barcodeView.resume()
            startScanning()
        } else {
            binding.clQRScanner.hide()
            binding.clRequestPermission.show()
            binding.barcodeView.apply {
                pause()
                stopDecoding()
            }
        }
        // The view model's scan state is reset on every resume, whether or not the permission is
        // granted.
        viewModel.resetScanState()
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    @SuppressLint("InflateParams", "SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Action states from the view model's scope are drawn by the helper; the visibility stream
        // is passed with hide(), so the helper cannot push values into the subject.
        showState(this, uiCopiesProvider, viewModel.scope, visibilitySubject.hide())

        // Devices without a camera flash never show the torch button.
        if (requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            binding.ivFlashLight.show()
        } else binding.ivFlashLight.hide()

        // throttleFirst keeps the first tap and drops the others for 500 ms, so a double tap
        // switches the torch only once.
        disposables += binding.ivFlashLight.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (torchOn) resetFlashTint()
                else {
                    // The on look is a white background with a black icon, the reverse of
                    // resetFlashTint.
                    binding.ivFlashLight.backgroundTintList =
                        ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.white, null))
                    binding.ivFlashLight.setColorFilter(ContextCompat.getColor(requireContext(), R.color.black))
                }

                torchOn = !torchOn

                binding.barcodeView.cameraInstance.setTorch(torchOn)
            }

        disposables.add(
            binding.tvRequestPermission.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Sends the user to the system settings after a refused permission; the next
                    // onResume sees the new state.
                    requireContext().openAppSettings()
                }
        )

        // The same parcel that built the view model is read again here, to reach its callbacks.
        val navigationKey = QrScannerParcel::class.java.name
        val navigationArgument = (arguments?.takeIf { it.containsKey(navigationKey) }?.getParcelable<ParcelableBase>(navigationKey)
            ?: error("Parcel ${QrScannerParcel::class.java.name} not found in ${QrScannerFragment::class.java.name}")) as QrScannerParcel

        viewModel.actionEvents.collectLifecycleAware(this) { event ->
            when (event) {
                is QrScannerViewModel.Event.Error -> {
                    // The error feedback lasts one second, and decoding stops so that no code is
                    // read while the error popup is up.
                    toneGenerator.startTone(ToneGenerator.TONE_PROP_NACK, 1000)
                    requireContext().vibrateDevice(1_000)
                    binding.barcodeView.stopDecoding()
                    // The exit callback runs before the isAdded check, so it still fires if the
                    // fragment has just been removed.
                    if (event.shouldReloadParticipantList) navigationArgument.callback.onExitFlow?.invoke()
                    if (!isAdded) return@collectLifecycleAware

                    val key = QrScannerParcel::class.java.name
                    val parcel = (arguments?.takeIf { it.containsKey(key) }?.getParcelable<ParcelableBase>(key)
                        ?: error("Parcel ${QrScannerParcel::class.java.name} not found in ${QrScannerFragment::class.java.name}")) as QrScannerParcel
                    // Tells the host that scanning is paused; the popup's dismiss listener reports
                    // true again.
                    parcel.callback.onScanningStateChanged?.invoke(false)

                    if (balloon?.isShowing == true) balloon?.dismiss()

                    val anchorBinding = FragmentQrScannerBinding.bind(requireView())

                    balloon =
                        Balloon.Builder(requireContext()).apply {
                            setLayout(R.layout.layout_qr_error)
                            // The width is the screen's pixel width passed through the dp
                            // extension, less 32.
                            setWidth(requireContext().resources.displayMetrics.widthPixels.dp - 32)
                            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.grey_40))
                            setIsAttachedInDecor(false)
                            setIsVisibleArrow(false)
                            // Touching outside does not close the popup; it closes after 5 seconds
                            // or through the OK button, and both ways run the dismiss listener.
                            setDismissWhenTouchOutside(false)
                            setBalloonAnimation(BalloonAnimation.FADE)
                            setAutoDismissDuration(5_000)
                        }.build()
                    balloon!!.getContentView().findViewById<MaterialTextView>(R.id.tvErrorLabel).text = event.message
                    val reScanButton: MaterialButton = balloon!!.getContentView().findViewById(R.id.btReScan)
                    with(reScanButton) {
                        text = uiCopiesProvider.getCopy(UiCopyKey.OK)
                        // The click dismisses the popup, which also runs the dismiss listener
                        // below, and then calls startScanning itself.
                        setOnClickListener {
                            balloon?.dismiss()
                            startScanning()
                        }
                    }
                    balloon!!.setOnBalloonDismissListener {
                        parcel.callback.onScanningStateChanged?.invoke(true)
                        startScanning()
                    }
                    balloon!!.showAlignTop(anchorBinding.vBalloonAnchor)
                }

                is QrScannerViewModel.Event.ParticipantAdded -> {
                    // A short 200 ms tone and vibration mark success, against the one-second error
                    // feedback.
                    toneGenerator.startTone(93, 200)
                    requireContext().vibrateDevice(200)
                    // A new read is requested at once, so the next code can be scanned while the
                    // success popup is still showing.
                    startScanning()
                    view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    // The host gets the participant and the action type before any popup is built.
                    navigationArgument.callback.onParticipantAction?.invoke(event.participant, event.actionType)

                    // The when has no else, so a new ParticipantActionType value will not compile until a
                    // title is added here.
                    val title: String = when (event.actionType) {
                        ParticipantActionType.PARTICIPANT_CHECKED_IN_WITH_INSERT -> (uiCopiesProvider.getCopy(ActivityAction.ASSOCIATE_PROGRAM_ACTIVITY_ATTENDEE_ADD_SUCCESS, event.participant.participantName))
                        ParticipantActionType.PARTICIPANT_CHECKED_IN_WITH_UPDATE -> (uiCopiesProvider.getCopy(ActivityAction.MARKED_ATTENDANCE_FOR_PARTICIPANT, event.participant.participantName))
                    }

                    // Everything after this needs a view and a context, so it is skipped once the
                    // fragment is detached.
                    if (!isAdded) return@collectLifecycleAware

                    if (balloon?.isShowing == true) balloon?.dismiss()

                    val anchorBinding = FragmentQrScannerBinding.bind(requireView())

                    balloon =
                        Balloon.Builder(requireContext()).apply {
                            setLayout(R.layout.layout_qr_success)
                            setWidth(requireContext().resources.displayMetrics.widthPixels.dp - 32)
                            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.grey_40))
                            setIsAttachedInDecor(false)
                            setIsVisibleArrow(false)
                            setDismissWhenTouchOutside(false)
                            setBalloonAnimation(BalloonAnimation.FADE)
                            // The success popup closes itself after 2 seconds, and its dismiss
                            // listener requests another read.
                            setAutoDismissDuration(2000)
                        }.build()
                    balloon!!.getContentView().findViewById<MaterialTextView>(R.id.tvSuccessLabel).text = title
                    balloon!!.setOnBalloonDismissListener { startScanning() }
                    balloon!!.showAlignTop(anchorBinding.vBalloonAnchor)
                }
            }
        }

        // Each event is a triple: the first value goes into the confirmation text, the second runs
        // on Add and the third on Cancel. Only the Cancel path requests a new read here.
        viewModel.dialogEvents.collectLifecycleAware(this) { event ->
            showConfirmationDialog(
                context = requireContext(),
                subTitle = uiCopiesProvider.getCopy(ActivityAction.ASSOCIATE_PROGRAM_ACTIVITY_ATTENDEE_ADD_CONFIRMATION, event.first),
                positiveButtonText = uiCopiesProvider.getCopy(UiCopyKey.ADD),
                negativeButtonText = uiCopiesProvider.getCopy(UiCopyKey.CANCEL),
                onYesClicked = {
                    event.second()
                },
                onNoClicked = {
                    event.third()
                    startScanning()
                },
                fragmentManager = parentFragmentManager,
            )
        }

        // On API 33 and above a missing camera permission is requested here, when the view is
        // created. On older levels nothing is requested, and only the check in onResume chooses
        // the panel.
        if (Build.VERSION.SDK_INT >= 33) {
            when {
                !permissionManager.isPermissionGranted(Manifest.permission.CAMERA) -> {
                    // Ask for the camera permission and start scanning once it is granted
                    disposables.add(
                        Observable.just("")
                            .compose(permissionManager.prefetchPermissionFlow(Manifest.permission.CAMERA))
                            .subscribe { granted -> if (granted) startScanning() }
                    )
                }

                else -> {
                    // With the permission already granted, the scanner panel is shown at once,
                    // before onResume runs.
                    binding.clQRScanner.show()
                    binding.clRequestPermission.hide()
                }
            }
        }

        // Badge modes other than NONE and BADGE_VENDOR leave the status text empty.
        binding.statusText.text = when (navigationArgument.badgeScanType) {
            PagerMode.NONE -> uiCopiesProvider.getCopy(UiCopyKey.ASSOCIATE_PROGRAM_NORROVAN_BADGE_SCAN)
            PagerMode.BADGE_VENDOR -> uiCopiesProvider.getCopy(UiCopyKey.ASSOCIATE_PROGRAM_VENDOR_BADGE_SCAN)
            else -> ""
        }

        binding.tvTitle.text = uiCopiesProvider.getCopy(UiCopyKey.ALLOW_APP_NAME_TO_ACCESS_YOUR_CAMERA, requireContext().appName)

        binding.tvPermissionInfo.text = uiCopiesProvider.getCopy(UiCopyKey.THIS_LETS_YOU_SCAN_QR_CODE)

        binding.tvRequestPermission.text = uiCopiesProvider.getCopy(UiCopyKey.OPEN_SETTING)
    }

    /**
     * decodeSingle delivers one result and then stops decoding, so each call arms exactly one
     * read. The isAdded guard stops a late call, such as one from a popup dismissed after detach,
     * from touching the binding.
     */
    @SuppressLint("RestrictedApi")
    internal fun startScanning() {
        if (!isAdded) return
        binding.barcodeView.decodeSingle { barcodeResult ->
            viewModel.qrScanned(barcodeResult.text)
        }
    }

    /**
     * The off look is a grey background with a white icon. It is used when the torch is switched
     * off and in onPause.
     */
    private fun resetFlashTint() {
        binding.ivFlashLight.backgroundTintList =
            ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.grey_60, null))
        binding.ivFlashLight.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white))
    }

    override fun onDestroy() {
        // The generator is released only if an event handler built it. This runs before
        // super.onDestroy.
        if (toneGeneratorDelegate.isInitialized()) toneGenerator.release()
        super.onDestroy()
    }

    override fun showConfirmation(
        fragment: Fragment,
        hiddenFragmentObservable: Observable<Boolean>,
        errorMessage: CharSequence,
        actionButtonCopyText: String,
        onActionClick: (() -> Unit)?,
    ) = errorActionHelper.showConfirmation(fragment, hiddenFragmentObservable, errorMessage, actionButtonCopyText, onActionClick)

    /**
     * The empty companion object lets code name QrScannerFragment.Companion, for example to add
     * extension functions.
     */
    companion object
}
