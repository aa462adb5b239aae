/*
 * Opens the stored receipt URL through openPdf when the preview is tapped. Nothing happens if no
 * receipt has been uploaded yet.
 */
package form.fields

import app.ui.listeners.openPdf
import app.form.ReceiptElement

internal class ImagePreviewHandler(
    private val element: ReceiptElement,
    private val fragment: UploadElementView,
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        element.getReceiptElementData().receiptData?.let {
            fragment.hostContext.openPdf(fragment.fragmentManager, it.url)
        }
    }
}
