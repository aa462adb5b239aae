/*
 * Shows a form element where the user attaches several images. It shows either an empty upload
 * panel or a horizontal, page-snapping image list with a count and pager dots. The constructor
 * inflates the layout and wires the list. applyFormElement then reads the element's image
 * settings, fills the hint text and sets aspect ratios. It also adds click and remove-event
 * subscriptions to the form's disposable. Both add areas first put a response callback into the
 * shared AssetUploadCallbackHolder and then open an upload dialog; onReset clears that callback.
 * After a removal or an upload response, the view rebuilds visibility, adapter contents and the
 * count label from the element's image list.
 */
package app.multiimage

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.form.FormBuilder
import app.form.FormElement
import app.form.FormElementStateOwner
import app.form.FormElementView
import app.picker.AssetPickerType
import app.ui.listeners.hide
import app.ui.listeners.invisible
import app.ui.listeners.show
import assetupload.ui.AssetUploadCallbackHolder
import assetupload.ui.AssetUploadDialogFragment
import assetupload.ui.WelviRaParcel
import staticdata.UiCopyKey
import com.google.android.material.textview.MaterialTextView
import com.norrovan.base.views.DescriptionTextView
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import beyondordinary.events.mobile.possible.R
import beyondordinary.events.mobile.possible.databinding.ViewMultiImageBinding
import ru.tinkoff.scrollingpagerindicator.RecyclerViewAttacher
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator
import java.util.concurrent.TimeUnit

/**
 * The constructor takes form objects rather than an AttributeSet, so the view cannot come from
 * XML, and the lint warning about standard constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class MultiImageView(
    context: Context,
    val fragmentManager: FragmentManager,
    val lifecycleScope: LifecycleCoroutineScope,
    formBuilder: FormBuilder
) : FormElementView<FormElement>(context, formBuilder) {

    // Adapter
    val imageAdapter = MultiImageAdapter(formBuilder.disposable)

    // Views
    val labelTextbox: DescriptionTextView
    val description: MaterialTextView
    val topDescription: MaterialTextView
    val uploadImageLayout: ConstraintLayout
    val imagesRecycler: RecyclerView
    val errorText: AppCompatTextView
    val imageCountText: AppCompatTextView
    val addImageText: MaterialTextView
    val uploadImageView: ImageView
    val addImageView: ImageView
    val addMoreText: MaterialTextView
    val sideDivider: View
    val sideDividerPadding: View
    val pagerIndicator: ScrollingPagerIndicator
    val addImageLayout: ConstraintLayout

    /**
     * Clears the callback that openImagePicker stored in the shared holder, so the holder no
     * longer references this view and its element.
     */
    override fun onReset() {
        AssetUploadCallbackHolder.onUploadResponse = null
    }

    override fun applyFormElement(formElement: FormElement) {
        // The cast throws ClassCastException for an element that is not a FormElementStateOwner;
        // all image state below comes from its w2().
        val element = formElement as FormElementStateOwner
        super.applyFormElement(element)
        bindLabel(labelTextbox, fragmentManager, lifecycleScope)

        val imageData = element.w2().imageData
        val dimensionsText = "${imageData.width} x ${imageData.height}"
        val dimensionsRatio = imageData.pickerSize
        // Whole megabytes are shown as MB, anything else as KB: 2048 gives "2 MB" and 1500 gives
        // "1500 KB". A value of 0 gives "0 MB".
        val fileSizeText =
            if (imageData.maxSizeKb % 1024 == 0L) {
                "${imageData.maxSizeKb / 1024} MB"
            } else {
                "${imageData.maxSizeKb} KB"
            }

        // The same recommendation text goes to both description views. updateVisibility shows
        // topDescription only while images exist.
        uiCopiesProvider.get(
            UiCopyKey.IMAGE_DIMENSION_RECOMMENDED_MSG,
            "${dimensionsRatio.width}:${dimensionsRatio.height}",
            dimensionsText,
            fileSizeText
        ).apply {
            description.text = this
            topDescription.text = this
        }

        addImageText.text = uiCopiesProvider.get(UiCopyKey.UPLOAD_IMAGE)
        addMoreText.text = uiCopiesProvider.get(UiCopyKey.ADD_MORE)

        (imagesRecycler.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
            "${dimensionsRatio.width}:${dimensionsRatio.height}"
        (uploadImageLayout.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
            "${dimensionsRatio.width}:${dimensionsRatio.height}"

        // The list and the empty panel were both given the pickerSize ratio above, so switching
        // between them keeps the same shape. The count label is set only when the element has a
        // limit; for example, 2 images with a limit of 5 read "2 / 5".
        if (element.w2().images.isEmpty()) {
            updateVisibility(element, true)
        } else {
            updateVisibility(element, false)
            imageAdapter.setImages(element.w2().imageList())
            element.w2().imageCount?.let { imageCount ->
                updateImageCount(imageCount, element.w2().images.size)
            }
        }

        // throttleFirst passes the first tap and drops further taps for 500 ms, so a quick double
        // tap opens one dialog. The subscription lives in the form's disposable.
        formBuilderContract.disposable += addImageLayout.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                openImagePicker(element)
            }

        // The empty upload panel opens the same picker as the add-more area.
        formBuilderContract.disposable += uploadImageLayout.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                openImagePicker(element)
            }

        // Every adapter event is cast to RemoveImageClicked, and any other type would throw inside
        // the stream. The index is resolved against the element's current images list.
        formBuilderContract.disposable += imageAdapter.events.map { element.w2().images[(it as MultiImageCellEvent.RemoveImageClicked).index] }
            .subscribe {
                // removeAll removes every entry equal to the clicked image, not only the one at
                // that index.
                element.w2().images.removeAll(setOf(it))
                // True when the last image was just removed, which selects the empty panel below.
                val hasImages = element.w2().images.isEmpty()
                // This is the same submit-then-clear sequence as onAnswersChanged.
                submit()
                onTextChanged(null)
                if (hasImages)
                    updateVisibility(element, true)
                else {
                    updateVisibility(element, false)
                    imageAdapter.setImages(element.w2().imageList())
                    element.w2().imageCount?.let { imageCount ->
                        updateImageCount(imageCount, element.w2().images.size)
                    }
                }
            }

        // The side divider and its padding appear only for interactive elements.
        if (element.elementData.interactive) {
            sideDivider.show()
            sideDividerPadding.show()
        } else {
            sideDivider.hide()
            sideDividerPadding.hide()
        }
    }

    /**
     * The parameter shadows the errorText field, hence the explicit this. Null or empty text hides
     * the label through invisible().
     */
    override fun onTextChanged(errorText: String?) {
        if (errorText.isNullOrEmpty()) {
            this.errorText.invisible()
        } else {
            this.errorText.text = errorText
            this.errorText.show()
        }
    }

    /**
     * Init runs after imageAdapter's initializer above, so the adapter exists when it is attached
     * below. Each view field without an initializer gets its only assignment here.
     */
    init {
        // The view is inflated with attachToRoot false and then added explicitly, so the binding
        // is made from the inflated root.
        val multiImageView = LayoutInflater.from(context).inflate(R.layout.view_multi_image, this, false)
        addView(multiImageView)

        val binding = ViewMultiImageBinding.bind(multiImageView)

        labelTextbox = binding.tvLabelTextbox
        description = binding.tvDescription
        topDescription = binding.tvTopDescription
        uploadImageLayout = binding.clUploadImage
        imagesRecycler = binding.rvImages
        errorText = binding.tvError
        imageCountText = binding.tvImageCount
        addImageText = binding.ilAddImage.tvAddImage
        uploadImageView = binding.ilAddImage.ivUploadImage
        addImageView = binding.ivAddImage
        addMoreText = binding.tvAddImage
        sideDivider = binding.viewSideDivider
        sideDividerPadding = binding.viewSideDividerPadding
        pagerIndicator = binding.indicator
        addImageLayout = binding.clAddImage

        imagesRecycler.layoutManager = LinearLayoutManager(imagesRecycler.context).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        imagesRecycler.adapter = imageAdapter
        // The snap helper stops scrolling on one image at a time, which gives the pager behaviour
        // the indicator tracks.
        PagerSnapHelper().attachToRecyclerView(imagesRecycler)

        // Attach the pager indicator to the images list
        pagerIndicator.attachToPager(imagesRecycler, RecyclerViewAttacher())
    }

    fun openImagePicker(element: FormElementStateOwner) {
        // The count is converted to Long to compare with the limit: with a limit of 3 and 3 images
        // selected, the call does nothing.
        val selectedCount = element.w2().imageList().size.toLong()
        val imageCount = element.w2().imageCount
        // The picker opens only while the image limit is not reached
        if (imageCount == null || selectedCount != imageCount) {
            // This replaces any callback already in the shared holder. After AssetUploadedHandler
            // handles the response, the view refreshes panel visibility, adapter contents and the
            // count label.
            AssetUploadCallbackHolder.onUploadResponse = { response -> AssetUploadedHandler(element, this).invoke(response)
                updateVisibility(element, element.w2().images.isEmpty())
                imageAdapter.setImages(element.w2().imageList())
                element.w2().imageCount?.let { count ->
                    updateImageCount(count, element.w2().images.size)
                }
            }
            // The dialog receives the element's size limit in KB and the image picker type, and is
            // tagged with the dialog class name.
            AssetUploadDialogFragment.newInstance(
                WelviRaParcel(
                    null,
                    element.w2().imageData.maxSizeKb,
                    null,
                    AssetPickerType.IMAGE,
                    "USER_INPUT",
                    element.uiCopiesProvider.get(UiCopyKey.IMAGE_PICKER_SELECT_IMAGE)
                )
            ).show(fragmentManager, AssetUploadDialogFragment::class.java.name)
        }
    }

    /** The answers changed: the form re-runs its rules and the error is cleared. */
    fun onAnswersChanged() {
        submit()
        onTextChanged(null)
    }

    /** Whether another image may be added under the element's limit. */
    fun canAddImages(): Boolean = (formElement as FormElementStateOwner).w2().let { it.imageCount == null || it.images.size < it.imageCount!! }

    /**
     * True shows only the empty upload panel; false shows the list, the add-more controls and the
     * pager dots. The count label appears only when a limit exists.
     */
    fun updateVisibility(element: FormElementStateOwner, isZeroImages: Boolean) {
        if (isZeroImages) {
            imagesRecycler.hide()
            uploadImageLayout.show()
            addMoreText.hide()
            topDescription.hide()
            imageCountText.hide()
            pagerIndicator.hide()
            addImageView.hide()
        } else {
            imagesRecycler.show()
            uploadImageLayout.hide()
            addMoreText.show()
            topDescription.show()
            pagerIndicator.show()
            addImageView.show()
            element.w2().imageCount?.let {
                imageCountText.show()
            }
        }
        // Enabled state follows isInteractive() in both branches, independent of the image count.
        addImageText.isEnabled = isInteractive()
        addMoreText.isEnabled = isInteractive()
        uploadImageView.isEnabled = isInteractive()
        addImageView.isEnabled = isInteractive()
    }

    /**
     * imageIndex is the number of images held. At the limit, for example "5 / 5", the add-more
     * controls fade to half alpha but stay clickable, and openImagePicker then ignores the tap.
     */
    fun updateImageCount(imageCount: Long, imageIndex: Int) {
        imageCountText.text = "$imageIndex / $imageCount"
        addMoreText.alpha =
            if (imageIndex.toLong() == imageCount) 0.5f else 1f
        addImageView.alpha =
            if (imageIndex.toLong() == imageCount) 0.5f else 1f
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
