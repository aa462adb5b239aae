/*
 * Shows a single-image upload field for a SingleImageElement. applyFormElement writes the
 * recommended ratio, size and file-size text and gives the image and placeholder containers the
 * spec's aspect ratio. It then picks the upload or preview state from whether an upload response
 * exists. Tapping the empty field registers a callback on the shared AssetUploadCallbackHolder and
 * opens AssetUploadDialogFragment. The callback stores the response, submits and switches to the
 * preview state. The close icon clears the response and returns to the upload state, and onReset
 * clears the shared callback.
 */
package form.fields

import app.form.disposables
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import app.form.FormBuilder
import app.form.FormElementView
import app.form.SingleImageElement
import app.picker.AssetPickerType
import app.ui.listeners.gone
import app.ui.listeners.hide
import app.ui.listeners.onClick
import app.ui.listeners.visible
import assetupload.ui.AssetUploadCallbackHolder
import assetupload.ui.AssetUploadDialogFragment
import assetupload.ui.WelviRaParcel
import beyondordinary.events.mobile.possible.R
import beyondordinary.events.mobile.possible.databinding.ViewSingleImageBinding
import com.google.android.material.textview.MaterialTextView
import com.norrovan.base.views.DescriptionTextView
import app.imageloader.ImageLoader
import staticdata.UiCopyKey

@SuppressLint("ViewConstructor")
class ImageUploadView constructor(
    context: Context,
    val fragmentManager: FragmentManager,
    val lifecycleScope: LifecycleCoroutineScope,
    formBuilder: FormBuilder
) : FormElementView<SingleImageElement>(context, formBuilder) {

    val tvLabel: DescriptionTextView
    val tvDescription: MaterialTextView
    val clSingleImage: ConstraintLayout
    val clImage: ConstraintLayout
    val clUploadImage: ConstraintLayout
    val ivImage: ImageView
    val ivClose: ImageView
    val ivBrokenImageError: ImageView
    val tvError: AppCompatTextView
    val ivUploadImage: ImageView
    val tvAddImage: MaterialTextView
    val viewSideDivider: View
    val viewSideDividerPadding: View

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_single_image, this, false)
        addView(view)
        val binding = ViewSingleImageBinding.bind(view)
        tvLabel = binding.tvLabelTextbox
        tvDescription = binding.tvDescription
        clSingleImage = binding.clSingleImage
        clImage = binding.clImage
        clUploadImage = binding.clUploadImage
        ivImage = binding.ivImage
        ivClose = binding.ivClose
        ivBrokenImageError = binding.ivBrokenImageError
        tvError = binding.tvError
        ivUploadImage = binding.ilAddImage.ivUploadImage
        tvAddImage = binding.ilAddImage.tvAddImage
        viewSideDivider = binding.viewSideDivider
        viewSideDividerPadding = binding.viewSideDividerPadding
    }

    override fun applyFormElement(formElement: SingleImageElement) {
        super.applyFormElement(formElement)

        bindLabel(tvLabel, fragmentManager, lifecycleScope)
        // The file size is given in MB only when the KB value divides evenly by 1024, so 2048
        // gives "2 MB" while 1500 gives "1500 KB". The ratio is given as "x:y".
        val recommendedDimensionMessage = uiCopiesProvider.getCopy(
            UiCopyKey.IMAGE_DIMENSION_RECOMMENDED_MSG,
            formElement.singleImageData.imageSpec.aspectRatio.let { "${it.x}:${it.y}" },
            "${formElement.singleImageData.imageSpec.width} x ${formElement.singleImageData.imageSpec.height}",
            if (formElement.singleImageData.imageSpec.maxFileSizeKb % 1024L == 0L) "${(formElement.singleImageData.imageSpec.maxFileSizeKb).div(1024L)} MB" else "${formElement.singleImageData.imageSpec.maxFileSizeKb} KB"
        )
        tvDescription.text = recommendedDimensionMessage

        val placeholderButtonLabel = uiCopiesProvider.getCopy(UiCopyKey.UPLOAD_IMAGE)
        tvAddImage.text = placeholderButtonLabel
        // Both containers get the same dimensionRatio, so the placeholder and the loaded image
        // have the same shape. For example, x 16 and y 9 give "16:9".
        val imageRatio = formElement.singleImageData.imageSpec.aspectRatio
        (clImage.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
            "${imageRatio.x}:${imageRatio.y}"
        (clUploadImage.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
            "${imageRatio.x}:${imageRatio.y}"

        // An existing response shows the preview and loads its URL. Otherwise the placeholder is
        // shown.
        if (formElement.singleImageData.uploadResponse == null) {
            setUploadState(true)
        } else {
            setUploadState(false)
            formElement.singleImageData.uploadResponse?.let { loadImage(it.url) }
        }

        // Taps open the picker only when nothing is uploaded yet and the field is interactive.
        // Once an image is shown, the close icon is the way back to the placeholder.
        clSingleImage.onClick(formBuilderContract.disposables()) {
            if (formElement.singleImageData.uploadResponse == null && isInteractive()) {
                // The holder keeps a single callback, so opening the dialog replaces any earlier
                // one. The callback captures this view and formElement and stays until it is
                // replaced or cleared in onReset.
                AssetUploadCallbackHolder.onUploadResponse = {
                    formElement.singleImageData.uploadResponse = it
                    submit()
                    setUploadState(false)
                }

                // Passes the spec's maxFileSizeKb, the IMAGE picker type and the picker title
                // copy.
                val bundle = WelviRaParcel(
                    null,
                    formElement.singleImageData.imageSpec.maxFileSizeKb,
                    null,
                    AssetPickerType.IMAGE,
                    "USER_INPUT",
                    uiCopiesProvider.getCopy(UiCopyKey.IMAGE_PICKER_SELECT_IMAGE)
                )
                AssetUploadDialogFragment.newInstance(bundle)
                    .show(fragmentManager, AssetUploadDialogFragment::class.java.name)
            }
        }

        // ivClose is visible only in the preview state, so this runs only after an image was set.
        // The cleared value is then submitted.
        ivClose.onClick(formBuilderContract.disposables()) {
            formElement.singleImageData.uploadResponse = null
            setUploadState(true)
            submit()
        }

        if (formElement.elementData.showSideDivider) {
            viewSideDivider.visible(); viewSideDividerPadding.visible()
        } else {
            viewSideDivider.gone(); viewSideDividerPadding.gone()
        }
    }

    /**
     * Drops the shared callback, which still references this view and its element.
     */
    override fun onReset() {
        AssetUploadCallbackHolder.onUploadResponse = null
    }

    /**
     * Shows a non-empty message in tvError and hides it for null or empty text.
     */
    override fun onTextChanged(text: String?) {
        tvError.run {
            if (text.isNullOrEmpty()) {
                hide()
            } else {
                setText(text)
                visible()
            }
        }
    }

    /**
     * Loads url into ivImage through ImageLoader, using the image view's own context.
     */
    fun loadImage(url: String?) {
        ImageLoader.loadImage(
            ImageLoader.ImageLoaderConfig(
                ivImage.context,
                url,
                imageView = ivImage,
            )
        )
    }

    /**
     * True shows the placeholder and hides the image and the close icon, and false does the
     * reverse. Each call also re-reads isInteractive for the placeholder controls and hides the
     * broken-image icon.
     */
    fun setUploadState(isUploadState: Boolean) {
        if (isUploadState) {
            clImage.gone()
            clUploadImage.visible()
            ivClose.gone()
        } else {
            clImage.visible()
            clUploadImage.gone()
            ivClose.visible()
        }

        tvAddImage.isEnabled = isInteractive()
        ivUploadImage.isEnabled = isInteractive()
        ivBrokenImageError.gone()
    }
}
