/*
 * Shows a receipt field of a dynamic form and wires its taps. The layout is inflated once, in
 * init; applyFormElement then binds the field to a ReceiptElement: the label, the upload button's
 * enabled state, and three click handlers that each get the element and this view. A receipt
 * already stored on the element is shown straight away, and setAssetType keeps exactly one of the
 * two previews visible. onTextChanged shows or hides the error line from the text it is given.
 */
package form.fields

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import app.form.FormBuilder
import app.form.FormElement
import app.form.FormElementView
import app.form.ReceiptElement
import app.navigation.AppActions
import app.ui.listeners.gone
import app.ui.listeners.show
import beyondordinary.events.mobile.possible.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.norrovan.base.views.DescriptionTextView

/**
 * The receipt field: a button that opens the upload dialog (image or PDF), and the uploaded
 * receipt, shown as its image or as a PDF row; tapping it opens the image viewer or the PDF.
 */
@SuppressLint("ViewConstructor")
class UploadElementView(
    val fragmentManager: FragmentManager,
    val hostContext: Context,
    formBuilder: FormBuilder,
    private val lifecycleScope: LifecycleCoroutineScope,
    navigationRouteHandler: AppActions,
) : FormElementView<FormElement>(hostContext, formBuilder) {

    /** What the uploaded receipt is, which decides how it shows. */
    enum class AssetKind { IMAGE, PDF }

    private val labelText: DescriptionTextView
    private val uploadButton: MaterialButton
    val imageView: ImageView
    private val pdfText: MaterialTextView
    private val errorText: AppCompatTextView

    /**
     * The child views are looked up once here and kept, so every later bind reuses the same views.
     */
    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_upload_element, this, false)
        addView(rootView)
        labelText = rootView.findViewById(R.id.tvLabelUpload)
        uploadButton = rootView.findViewById(R.id.btnUploadReceipt)
        imageView = rootView.findViewById(R.id.ivReceiptPreview)
        pdfText = rootView.findViewById(R.id.tvReceiptPdf)
        errorText = rootView.findViewById(R.id.tvError)
    }

    override fun applyFormElement(formElement: FormElement) {
        // Any element that is not a ReceiptElement fails here with ClassCastException; after the
        // cast the rest of the method can use it as a ReceiptElement.
        formElement as ReceiptElement
        super.applyFormElement(formElement)
        bindLabel(labelText, fragmentManager, lifecycleScope)
        uploadButton.isEnabled = isInteractive
        // A new picker handler is built on each click, from the element bound here, so a later
        // rebind changes which element a click uses.
        uploadButton.setOnClickListener { ReceiptPickerHandler(formElement, this).invoke(Unit) }
        // The two open handlers are built once per bind and shared by every later tap on the
        // previews.
        val openImage = ImageViewerOpenHandler(formElement, this)
        val openPdf = ImagePreviewHandler(formElement, this)
        imageView.setOnClickListener { openImage(Unit) }
        pdfText.setOnClickListener { openPdf(Unit) }
        // A stored receipt shows at once, as the upload handler shows a new one.
        formElement.getReceiptElementData().receiptData?.let { receipt ->
            if (receipt.resourceAssetType == "application/pdf") {
                // Only the type application/pdf shows the PDF row; any other type, null included,
                // is treated as an image and loaded from its url.
                setAssetType(AssetKind.PDF)
            } else {
                setAssetType(AssetKind.IMAGE)
                com.bumptech.glide.Glide.with(this).load(receipt.url).into(imageView)
            }
        }
    }

    /**
     * The image view and the PDF row are switched together, so after this call exactly one of them
     * is visible.
     */
    fun setAssetType(kind: AssetKind) {
        if (kind == AssetKind.IMAGE) {
            imageView.show()
            pdfText.gone()
        } else {
            imageView.gone()
            pdfText.show()
        }
    }

    /**
     * Null or empty text hides the error line; text such as "Required" is shown in it.
     */
    override fun onTextChanged(it: String?) {
        if (it.isNullOrEmpty()) {
            errorText.gone()
        } else {
            errorText.text = it
            errorText.show()
        }
    }
}
