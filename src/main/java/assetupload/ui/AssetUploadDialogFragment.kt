/*
 * Runs an asset upload flow. It reads a WelviRaParcel from its arguments and points the shared
 * PickerCallbacks at the view model's image and file upload methods. It then opens an
 * ImageUploadOptionsSheet in the parent fragment manager. A value on viewModel.uploadResults goes
 * to the parcel's callback and then dismisses the fragment, while any value on viewModel.errors
 * only dismisses it. Action-state display and confirmation dialogs are passed to two helpers, and
 * onDestroyView clears the shared callbacks set in onViewCreated.
 */
package assetupload.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import io.reactivex.rxjava3.core.Observable
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionErrorUiHelper
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import app.analytics.ScreenAnalytics
import staticdata.UiCopiesFormatter
import app.ui.state.ParcelableBase
import app.picker.ImageUploadOptionsSheet
import app.picker.PickerCallbacks
import app.picker.PickerConfig
import app.ui.BaseScreenFragment
import actionstate.ActionStateView
import actionstate.ConfirmDialogHandler
import actionstate.ActionState
import beyondordinary.events.mobile.possible.R
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AssetUploadDialogFragment : BaseScreenFragment(), ActionStateView, ConfirmDialogHandler {
    override fun getScreenEvent(): ScreenAnalytics? = null

    private val viewModel: WelviRaContract by lazyViewModel(WelviRaContract::class.java)
    private val actionHelper = FragmentActionUiHelper()
    private val errorHelper = FragmentActionErrorUiHelper()

    override fun showState(
        fragment: Fragment,
        uiCopiesProvider: UiCopiesFormatter,
        observable: Observable<ActionState>,
        hiddenFragmentObservable: Observable<Boolean>,
    ) {
        actionHelper.showState(fragment, uiCopiesProvider, observable, hiddenFragmentObservable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // onPreCreate is called before super.onCreate, so its setup is in place before the base
        // class runs its own onCreate.
        onPreCreate()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.dialog_form_asset_upload, container, false)
    }

    override fun onDestroyView() {
        // PickerCallbacks is a shared object, and its lambdas capture this fragment and its
        // parcel; clearing them stops a later picker event from reaching this destroyed view.
        PickerCallbacks.resultCallback = null
        PickerCallbacks.selectionCallback = null
        PickerCallbacks.cancelCallback = null
        PickerCallbacks.pendingAction = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binds the view model's action-state stream and this screen's visibility subject to
        // actionHelper, which renders the states.
        showState(
            this,
            uiCopiesProvider,
            viewModel.scope,
            visibilitySubject
        )

        // The parcel is required; a missing or null argument throws IllegalStateException, and a
        // parcel of another ParcelableBase type fails the cast.
        val parcel =
            (if (arguments != null && arguments!!.containsKey(WelviRaParcel::class.java.name)) {
                @Suppress("DEPRECATION")
                requireArguments().getParcelable<ParcelableBase>(WelviRaParcel::class.java.name)
            } else {
                null
            } ?: throw IllegalStateException(
                "Parcel ${WelviRaParcel::class.java.name} not found in ${AssetUploadDialogFragment::class.java.name}"
            )) as WelviRaParcel

        // Collection runs in the view lifecycle scope, so it stops at onDestroyView, and the
        // isAdded check drops values that arrive after detachment.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uploadResults.collect { response ->
                if (!isAdded || !isActive) return@collect
                // If the parcel's callback has no onUploadResponse set, the response is dropped
                // but the fragment still dismisses.
                parcel.callback.onUploadResponse?.invoke(response)
                dismiss()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // An error dismisses without calling the parcel's callback, so the caller gets no
            // response for a failed upload.
            viewModel.errors.collect {
                if (!isAdded || !isActive) return@collect
                dismiss()
            }
        }

        // Wire up picker callbacks
        PickerCallbacks.resultCallback = { cachedImagePath, compressedImagePath, fileSize ->
            viewModel.uploadImage(
                cachedImagePath,
                compressedImagePath,
                fileSize,
                parcel.maxAssetSizeAllowedKbForImage?.toFloat(),
                parcel.assetType
            )
        }
        // pendingAction closes this fragment without starting an upload.
        PickerCallbacks.pendingAction = {
            dismiss()
        }
        // The file limit is passed as a Float, or as null when the parcel has none, and the same
        // holds for the image limit above.
        PickerCallbacks.selectionCallback = { meta ->
            viewModel.uploadPdf(
                meta,
                parcel.maxAssetSizeAllowedKbForFile?.toFloat(),
                parcel.assetType
            )
        }
        val pickerConfig = PickerConfig(
            parcel.imageRatio,
            parcel.assetPickerType,
            false,
            parcel.title,
            parcel.maxAssetSizeAllowedKbForImage
        )
        val imagePickerArgs = Bundle()
        imagePickerArgs.putParcelable(PickerConfig::class.java.name, pickerConfig)
        // This check stops a second sheet from opening when onViewCreated runs again while a sheet
        // with this tag is still attached.
        if (parentFragmentManager.findFragmentByTag(ImageUploadOptionsSheet::class.java.name) == null) {
            ImageUploadOptionsSheet().apply {
                arguments = imagePickerArgs
            }.show(
                parentFragmentManager,
                ImageUploadOptionsSheet::class.java.name
            )
        }
    }

    override fun showConfirmation(
        fragment: Fragment,
        hiddenFragmentObservable: Observable<Boolean>,
        errorMessage: CharSequence,
        actionButtonCopyText: String,
        action: (() -> Unit)?
    ) {
        // Confirmation dialogs go to errorHelper, while state display goes to actionHelper.
        errorHelper.showConfirmation(
            fragment,
            hiddenFragmentObservable,
            errorMessage,
            actionButtonCopyText,
            action
        )
    }

    companion object AssetUploadDialogFactory {
        fun newInstance(
            parcel: WelviRaParcel,
        ): AssetUploadDialogFragment = AssetUploadDialogFragment().apply {
            // The parcel is stored under the class-name key that onViewCreated reads, and a
            // fragment built without this factory fails there.
            arguments = Bundle().apply {
                putParcelable(
                    WelviRaParcel::class.java.name,
                    parcel
                )
            }
        }

    }
}
