package app.profilephoto

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.ui.BaseActivity
import app.ui.listeners.gone
import app.ui.listeners.visible
import beyondordinary.events.mobile.possible.R
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.BottomsheetProfilePhotoOptionsBinding
import java.io.File

/**
 * The More screen's sheet to choose a new profile photo or remove the current one. A chosen photo
 * is copied to a cache file of its own (BadgeFragment keeps the badge's QR in appProfileQa.jpg), then
 * uploaded; the sheet closes once the new photo has loaded, or once the photo is removed.
 */
class ProfilePhotoOptionsBottomsheet : BottomSheetDialogFragment(R.layout.bottomsheet_profile_photo_options) {

    var progressDialog: Dialog? = null

    // Built by the host activity's view-model factory, as the screens' view models are.
    private val viewModel: ProfilePhotoActions by lazy {
        val host = requireActivity() as BaseActivity
        ViewModelProvider(this, requireNotNull(host.viewModelOwner))
            .get(host.viewModelFactories.getValue(ProfilePhotoActions::class.java).get()) as ProfilePhotoActions
    }

    private val pickPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { upload(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = BottomsheetProfilePhotoOptionsBinding.bind(view)
        // Remove is offered only when the participant has a photo.
        if (viewModel.hasParticipantName() == true) binding.tvRemovePhoto.visible() else binding.tvRemovePhoto.gone()
        binding.tvChoosePhoto.setOnClickListener { pickPhoto.launch("image/*") }
        binding.tvRemovePhoto.setOnClickListener { viewModel.deleteProfilePhoto() }

        viewModel.updateState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ProfilePhotoState.UploadingState -> showProgress(binding)
                // The sheet closes when the uploaded photo has loaded (or failed to load).
                is ProfilePhotoState.UploadedState ->
                    Glide.with(this).load(state.url).listener(DrawableLoadListener(this)).preload()
                is ProfilePhotoState.ErrorState -> showError(binding, state.errorMsg)
            }
        }
        viewModel.deleteState.observe(viewLifecycleOwner) { state ->
            when (state) {
                UploadState.Loading -> showProgress(binding)
                UploadState.Finished -> {
                    progressDialog?.dismiss()
                    dismissSheet()
                }
                is UploadState.Failed -> showError(binding, state.errorMsg)
            }
        }
    }

    private fun upload(picked: Uri) {
        val context = requireContext()
        val file = File(context.cacheDir, "profile_photo.jpg")
        context.contentResolver.openInputStream(picked)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        val url = Uri.fromFile(file).toString()
        viewModel.updateProfilePhoto(url, url)
    }

    private fun showProgress(binding: BottomsheetProfilePhotoOptionsBinding) {
        binding.tvError.gone()
        progressDialog?.dismiss()
        progressDialog = Dialog(requireContext()).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
            show()
        }
    }

    private fun showError(binding: BottomsheetProfilePhotoOptionsBinding, message: String) {
        progressDialog?.dismiss()
        binding.tvError.text = message
        binding.tvError.visible()
    }

    fun dismissSheet() {
        if (isAdded) dismissAllowingStateLoss()
    }
}
