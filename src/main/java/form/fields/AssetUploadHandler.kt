/*
 * Handles a finished receipt upload for an upload field. It stores the response id, URL and
 * content type on the element, submits the field, and then picks a preview from the content type:
 * PNG, JPEG and SVG load into the field's image view, PDF only marks the asset kind, and any other
 * type leaves the kind unchanged.
 */
package form.fields

import com.norrovan.formbuilder.welvira.data.AssetUploadResponse
import app.form.ReceiptData
import app.form.ReceiptElement
import app.imageloader.ImageLoader

internal class AssetUploadHandler(
    private val element: ReceiptElement,
    private val fragment: UploadElementView,
) : (AssetUploadResponse) -> Unit {
    override fun invoke(response: AssetUploadResponse) {
        // The receipt data is stored before submit() is called, so the submitted element already
        // holds the new upload.
        element.getReceiptElementData().receiptData = ReceiptData(response.id, response.url, response.contentType)
        fragment.submit()
        when (response.contentType) {
            "image/png",
            "image/jpeg",
            "image/svg+xml",
            -> {
                fragment.setAssetType(UploadElementView.AssetKind.IMAGE)
                ImageLoader.loadImage(
                    ImageLoader.ImageLoaderConfig(
                        context = fragment.imageView.context,
                        url = response.url,
                        imageResId = -1,
                        imageView = fragment.imageView,
                        isCircular = false,
                    ),
                )
            }
            "application/pdf" -> fragment.setAssetType(UploadElementView.AssetKind.PDF)
        }
    }
}
