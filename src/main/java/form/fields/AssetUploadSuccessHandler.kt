/*
 * Handles a finished single-image upload. It leaves the upload state, shows the returned URL in
 * the view, stores the whole response on the element, and then submits it.
 */
package form.fields

import app.form.getSingleImageData
import com.norrovan.formbuilder.welvira.data.AssetUploadResponse
import app.form.SingleImageElement

internal class AssetUploadSuccessHandler(
    private val element: SingleImageElement,
    private val uploadHandler: ImageUploadView,
) : (AssetUploadResponse) -> Unit {
    override fun invoke(uploadResponse: AssetUploadResponse) {
        uploadHandler.setUploadState(isUploadState = false)
        uploadHandler.loadImage(url = uploadResponse.url)
        element.getSingleImageData().assetResponse = uploadResponse
        uploadHandler.submit()
    }
}
