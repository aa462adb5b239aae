/*
 * Lets the user choose an image from the camera or gallery, a PDF, or removal of the current file,
 * and hands the result on through PickerCallbacks. Image buttons go through a camera permission
 * check into ImagePicker. The result returns in onActivityResult, where the image is copied,
 * re-oriented from its EXIF tag and shrunk under a kilobyte limit before resultCallback receives
 * it. PDFs go through the GetContent launcher and reach selectionCallback as a PdfFileMeta. The
 * useCamera flag must be set before the picker starts, because the result handler reads it. The
 * hasPickedFile flag decides in onDestroyView whether the cancel callback fires.
 */
package app.picker

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toFile
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.analytics.ScreenAnalytics
import app.imagepicker.ImagePicker
import app.imagepicker.ImageSource
import app.imagepicker.RotateUtil
import app.files.getFileName
import app.pdf.PdfFileMeta
import app.pdf.resizeImage
import app.ui.BaseActivity
import app.ui.BaseScreenFragment
import actionstate.ActionState
import actionstate.ActionStateView
import actionstate.ConfirmDialogHandler
import app.ui.listeners.ViewVisibility
import app.ui.listeners.showConfirmationDialog
import app.ui.state.ButtonColorStyle
import app.profile.edit.ensureArguments
import app.profile.edit.getParcelableOrThrow as requireParcelArgument
import com.norrovan.core.platformutils.viewbinding.viewBinding
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.databinding.DialogImageUploadOptionsBinding
import com.norrovan.base.permissions.PermissionState
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionErrorUiHelper
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permission.Permission
import permission.PermissionPrefetcher
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey

/**
 * Shows its own loading and error dialogs by delegating the ActionStateView and
 * ConfirmDialogHandler calls to the two helper fields below.
 */
class ImageUploadOptionsSheet :
    BaseScreenFragment(),
    ActionStateView,
    ConfirmDialogHandler {
    private val binding by viewBinding(DialogImageUploadOptionsBinding::bind)
    /**
     * Records which source the last permission-granted click asked for. onActivityResult reads it
     * to decide how to turn the returned Uri into a File.
     */
    private var useCamera: Boolean = false

    override fun getScreenEvent(): ScreenAnalytics?
        = null
    /**
     * Set only once a PDF or processed image has been delivered, so that a later onDestroyView
     * does not also report a cancel.
     */
    private var hasPickedFile = false

    private val filePickerLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            actionUiHelper.dismissDialog()
            val picked = uri ?: return@registerForActivityResult
            hasPickedFile = true
            // PDFs skip rotation and resizing: the picked file is copied into the cache and handed
            // on, with its name and size, to the PDF upload.
            PickerCallbacks.selectionCallback?.invoke(picked.toPdfFileMeta(requireContext()))
            dismiss()
        }

    private val actionUiHelper = FragmentActionUiHelper()
    private val errorUiHelper =
        FragmentActionErrorUiHelper()

    override fun showState(
        fragment: Fragment,
        uiCopiesProvider: UiCopiesFormatter,
        actionStateObservable: Observable<ActionState>,
        hiddenFragmentObservable: Observable<Boolean>
    ) {
        actionUiHelper.showState(
            fragment,
            uiCopiesProvider,
            actionStateObservable,
            hiddenFragmentObservable
        )
    }

    override fun showConfirmation(
        fragment: Fragment,
        hiddenFragmentObservable: Observable<Boolean>,
        errorMessage: CharSequence,
        actionButtonCopyText: String,
        callback: (() -> Unit)?
    ) {
        errorUiHelper.showConfirmation(
            fragment,
            hiddenFragmentObservable,
            errorMessage,
            actionButtonCopyText,
            callback
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the argument check happens before any base-class setup
        // that might read the arguments.
        ensureArguments()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A PickerConfig parcel in the arguments is required here and again in several later
        // methods. It chooses between the option list layout and the bare PDF layout.
        val config: PickerConfig = requireParcelArgument<PickerConfig>()

        val layoutId = when (config.assetPickerType) {
            AssetPickerType.IMAGE,
            AssetPickerType.IMAGE_AND_PDF -> R.layout.dialog_image_upload_options

            AssetPickerType.PDF -> R.layout.fragment_pdf_picker
        }
        return inflater.inflate(layoutId, container, false)
    }

    override fun onDestroyView() {
        // Clears the shared result callback so that a later sheet does not deliver into this one's
        // listener. cancelCallback still fires when the sheet closes without a delivery, and the
        // remove button's path counts as such a close.
        PickerCallbacks.resultCallback = null
        if (!hasPickedFile) {
            requireParcelArgument<PickerConfig>().callbacks.cancelCallback?.invoke()
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The state stream passed is Observable.never(), so no action state arrives through it.
        // The dialogs in this class come from the direct showLoadingDialog and dismissDialog
        // calls.
        showState(this, uiCopiesProvider, Observable.never(), visibilitySubject)
        val config: PickerConfig = requireParcelArgument<PickerConfig>()
        when (config.assetPickerType) {
            AssetPickerType.IMAGE,
            AssetPickerType.IMAGE_AND_PDF     -> {
                (activity as BaseActivity).permissionHelper
                    .apply {
                        // The gallery option asks for the camera permission just as the camera
                        // button does. The only difference between the two is the useCamera
                        // argument. throttleFirst drops any second tap within 500 ms, so one
                        // double tap cannot start two pickers.
                        binding.updatePhoto.clicks()
                            .throttleFirst(500L, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap(
                                PermissionPrefetcher(
                                    this,
                                    arrayOf(Manifest.permission.CAMERA)
                                )
                            )
                            .subscribe { result ->
                                handlePermissionResult(result, false, config)
                            }
                            .addTo(disposables)
                        binding.camera.clicks()
                            .throttleFirst(500L, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap(
                                PermissionPrefetcher(
                                    this,
                                    arrayOf(Manifest.permission.CAMERA)
                                )
                            )
                            .subscribe { result ->
                                handlePermissionResult(result, true, config)
                            }
                            .addTo(disposables)
                    }

                binding.updatePdf.clicks()
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // Open file picker for PDF
                        filePickerLauncher.launch("application/pdf")
                        // The loading dialog stays up until filePickerLauncher's result closes it.
                        actionUiHelper.showLoadingDialog()
                    }.addTo(disposables)

                // Remove file button
                binding.removeFile.clicks()
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // Notify removal callback
                        PickerCallbacks.pendingAction?.invoke()
                        // Closing the sheet here leaves hasPickedFile false, so onDestroyView also
                        // runs cancelCallback after pendingAction.
                        dismiss()
                    }.addTo(disposables)

                // Both this block and the multiSelect block below set divider4. The multiSelect
                // block runs later, so its choice is the one that stands.
                if (config.assetPickerType == AssetPickerType.IMAGE_AND_PDF) {
                    ViewVisibility.show(binding.updatePdf)
                    ViewVisibility.show(binding.divider4)
                } else {
                    ViewVisibility.hide(binding.updatePdf)
                    ViewVisibility.hide(binding.divider4)
                }

                if (config.multiSelect) {
                    ViewVisibility.show(binding.removeFile)
                    ViewVisibility.show(binding.divider4)
                } else {
                    ViewVisibility.hide(binding.removeFile)
                    ViewVisibility.hide(binding.divider4)
                }
                binding.tvUseCamera.text =
                    uiCopiesProvider.formatCopy(UiCopyKey.USE_CAMERA)

                binding.tvUsePhotoAlbum.text =
                    uiCopiesProvider.formatCopy(UiCopyKey.USE_PHOTO_ALBUM)

                // The title shows config.query as it is, with no copy lookup.
                binding.tvPickImageTitle.text = config.query

                binding.tvUsePdf.text =
                    uiCopiesProvider.formatCopy(UiCopyKey.USE_PDF)

                binding.tvRemoveImage.text =
                    uiCopiesProvider.formatCopy(UiCopyKey.REMOVE)
            }

            AssetPickerType.PDF               -> {
                // Directly open PDF picker
                filePickerLauncher.launch("application/pdf")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Decoding, rotating and compressing run on the IO dispatcher. Only the flag update,
            // the dialog dismissal and the callbacks switch back to Main. Any null along the way
            // ends the coroutine before any callback runs.
            lifecycleScope.launch(Dispatchers.IO) {
                val imageUri = data?.data ?: return@launch
                // A camera result is read as a file: Uri through toFile. A gallery result is first
                // copied into the cache through the content resolver.
                val fileToResize = if (useCamera) {
                    imageUri.toFile()
                } else {
                    imageUri.getTempFile(requireContext())
                } ?: return@launch
                val transformedUri = getTransformedUri(fileToResize)
                val file = resizeAndCompressImage(transformedUri.toFile()) ?: return@launch

                withContext(Dispatchers.Main) {
                    hasPickedFile = true
                    actionUiHelper.dismissDialog()

                    // Notify callback with the oriented image path, processed file path and its size in KB
                    PickerCallbacks.resultCallback?.let { callback ->
                        callback(transformedUri.toFile().path, file.path, file.length().div(1024L))
                    }

                    dismiss()
                }
            }
        } else {
            // RESULT_CANCELED only closes the loading dialog. Every other non-OK code also shows
            // the pick-failure message with an OK button.
            when (resultCode) {
                Activity.RESULT_CANCELED -> {
                    // User canceled the picker
                    actionUiHelper.dismissDialog()
                }

                else                     -> {
                    // Picking the image failed
                    actionUiHelper.dismissDialog()
                    showConfirmation(
                        this,
                        Observable.never(),
                        uiCopiesProvider.formatCopy(UiCopyKey.IMAGE_PICK_FAILURE),
                        uiCopiesProvider.formatCopy(UiCopyKey.OK),
                        null
                    )
                }
            }
        }
    }

    private fun handlePermissionResult(
        result: List<Permission>,
        useCamera: Boolean,
        config: PickerConfig
    ) {
        // Stored before the permission check, so it is set even when the picker is never started.
        this.useCamera = useCamera

        when {
            // A permission in the DENIED_NOT_SHOWN state means the system prompt will not appear.
            // The user is therefore offered the settings dialog, whose message includes the app's
            // label. When the permissions are neither all granted nor in that state, nothing
            // happens.
            result.any { it.state == PermissionState.DENIED_NOT_SHOWN } -> {
                val context = requireContext()
                val appName = context.applicationInfo.loadLabel(requireContext().packageManager)
                val messageCopy = uiCopiesProvider.formatCopy(
                    UiCopyKey.CAMERA_PERMISSION_MESSAGE_SETTINGS,
                    appName
                )

                val settingsText = uiCopiesProvider.formatCopy(UiCopyKey.SETTINGS)

                val cancelText = uiCopiesProvider.formatCopy(UiCopyKey.CANCEL)

                showConfirmationDialog(
                    context,
                    messageCopy,
                    settingsText,
                    cancelText,
                    true,
                    ButtonColorStyle.filledPrimary,
                    ButtonColorStyle.strokedPrimary,
                    false,
                    ContextDisposer(this)::invoke,
                    PendingActionRunner(config)::invoke
                )
            }

            result.all { it.state == PermissionState.GRANTED } -> {
                actionUiHelper.showLoadingDialog()
                val imagePicker = ImagePicker(this)
                imagePicker.provider = if (useCamera) ImageSource.CAMERA else ImageSource.GALLERY
                // config.size gives the upper bounds, x for width and y for height, while keeping
                // the aspect ratio.
                config.size?.let {
                    imagePicker.maxWidth = it.x
                    imagePicker.maxHeight = it.y
                    imagePicker.keepRatio = true
                }
                config.timestamp?.let {
                    // config.timestamp is read as a limit in kilobytes, so a value of 500 becomes
                    // a maxSize of 512,000 bytes.
                    imagePicker.maxSize = it.toInt() * 1024L
                }
                // The chosen image comes back through onActivityResult. The loading dialog shown
                // just before stays up until that result is handled.
                imagePicker.start()
            }
        }
    }

    private fun Bitmap.rotateImage(degree: Int): Bitmap {
        return RotateUtil.rotateImage(this, degree)
    }

    private fun Uri.getTempFile(context: Context): File? {
        try {
            // Every gallery pick writes to the same cache file name, so each new copy overwrites
            // the one before.
            val file = File(context.cacheDir, "image_picker.png")
            val inputStream: FileInputStream = context.contentResolver.openFileDescriptor(this, "r")?.fileDescriptor?.let {
                FileInputStream(it)
            } ?: return null
            val outputStream = FileOutputStream(file)
            // Copies the whole source, starting at byte 0, through the file channels. An
            // IOException is printed and turned into a null return.
            outputStream.channel.transferFrom(inputStream.channel, 0, inputStream.channel.size())

            inputStream.close()
            outputStream.close()

            return file
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /** The picked PDF, copied into the cache under its display name (its last path segment where the provider gives none). */
    private fun Uri.toPdfFileMeta(context: Context): PdfFileMeta {
        val name = context.contentResolver.query(this, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: getFileName()!!
        // File(name).name keeps only the last path segment, so a display name of "docs/a.pdf" is
        // written to the cache as "a.pdf".
        val file = File(context.cacheDir, File(name).name)
        context.contentResolver.openFileDescriptor(this, "r")!!.use { descriptor ->
            FileInputStream(descriptor.fileDescriptor).use { input -> file.outputStream().use { input.copyTo(it) } }
        }
        // The size is in whole kilobytes, so a 1,500-byte file is reported as 1.
        return PdfFileMeta(name, (file.length() / 1024).toInt(), file)
    }

    private fun getTransformedUri(imageFile: File): Uri {
        val imageUri = Uri.fromFile(imageFile)
        val imagePath = imageUri.toFile().path
        val exif = ExifInterface(imagePath!!)
        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)

        // Only a NORMAL tag returns the file unchanged. UNDEFINED and mirrored tags still go
        // through the decode below and are re-encoded without rotation.
        if (orientation == ExifInterface.ORIENTATION_NORMAL) {
            return imageUri
        }
        // Decodes the full image into memory before any rotation.
        val bitmap = MediaStore.Images.Media.getBitmap(requireContext().contentResolver, imageUri)
        val rotatedBitmap = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90  -> bitmap.rotateImage(90)
            ExifInterface.ORIENTATION_ROTATE_180 -> bitmap.rotateImage(180)
            ExifInterface.ORIENTATION_ROTATE_270 -> bitmap.rotateImage(270)
            else                                 -> bitmap
        }

        // Save the rotated bitmap to a new temp file
        val rotatedImageFile: File = File.createTempFile("temp_image", ".png")
        // PNG is lossless and ignores the quality value of 100, so the rewritten file can be
        // larger than the original.
        val byteArrayOutputStream = ByteArrayOutputStream()
        rotatedBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()

        val fileOutputStream = FileOutputStream(rotatedImageFile)
        fileOutputStream.write(byteArray)
        fileOutputStream.flush()
        fileOutputStream.close()

        return Uri.fromFile(rotatedImageFile)
    }

    private fun resizeAndCompressImage(imageFile: File): File? {
        val config = requireParcelArgument<PickerConfig>()
        val context = requireContext()
        var inputFile: File? = imageFile
        val maxSizeInKb = config.timestamp
        // Kilobytes come from integer division, so a 1,500-byte file counts as 1 KB and is not
        // resized against a 1 KB limit.
        if (maxSizeInKb != null && imageFile.length() / 1024 > maxSizeInKb) {
            val maxSizeInBytes: Long = maxSizeInKb * 1024L
            var resizedFile: File? = null
            var qualityLoops = 0
            var previousQualityLoops = 0
            // Walks up the quality levels, starting from 0, until a result fits the limit or
            // resizeImage returns null. Each level's file is deleted at the top of the next pass,
            // so only the last one survives.
            while (true) {
                // Delete previous temp file
                resizedFile?.delete()

                resizedFile = resizeImage(
                    context,
                    imageFile,
                    qualityLoops
                )

                // If resize failed, fall back to the previous quality level
                if (resizedFile == null) {
                    // The previous level's file was already deleted, so that level is produced
                    // again. A failure at level 0 leaves no file, and the caller then stops.
                    inputFile = if (qualityLoops > 0) {
                        resizeImage(context, imageFile, previousQualityLoops)
                    } else {
                        null
                    }
                    break
                }

                // Step the quality level by how far the file is above the limit
                val nextQualityLoops = if (maxSizeInBytes > 0) {
                    // The step grows with the overshoot. With a 500 KB limit (512,000 bytes) and a
                    // 1,800,000-byte result, the gap of 1,288,000 exceeds 1,048,576, so the level
                    // jumps from 0 to 3. A gap of 188,000 moves it up by 1.
                    val sizeDifference = resizedFile.length() - maxSizeInBytes
                    when {
                        sizeDifference > 1048576L -> 3
                        sizeDifference > 512000L  -> 2
                        else                      -> 1
                    } + qualityLoops
                } else {
                    // A limit of 0 bytes leaves no gap to measure, so the level simply rises by
                    // one per pass.
                    qualityLoops + 1
                }

                // Check if resized file is within size limit
                if (resizedFile.length() - maxSizeInBytes <= 0) {
                    inputFile = resizedFile
                    break
                }
                // Remembers the last level that resizeImage handled, for the fallback above.
                previousQualityLoops = qualityLoops
                qualityLoops = nextQualityLoops
            }
        }
        // Returns the original file when no limit is set or the file is already small enough.
        return inputFile
    }

    companion object
}
