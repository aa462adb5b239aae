/*
 * Opens the asset upload dialog for a receipt element, limited to images and PDFs. Size limits
 * come from the element, and the title comes from UI copy.
 */
package form.fields

import assetupload.ui.AssetUploadCallbackHolder
import assetupload.ui.AssetUploadDialogFragment
import assetupload.ui.WelviRaParcel
import staticdata.UiCopyKey
import app.form.ReceiptElement
import app.picker.AssetPickerType

internal class ReceiptPickerHandler(
    private val element: ReceiptElement,
    private val fragment: UploadElementView,
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        // The holder is one shared slot, so each tap replaces any earlier upload handler with one
        // bound to this element and view.
        AssetUploadCallbackHolder.onUploadResponse = AssetUploadHandler(element,
            fragment)
        // The dialog is shown under its own fully qualified class name as the fragment tag.
        AssetUploadDialogFragment.AssetUploadDialogFactory
            .newInstance(
                WelviRaParcel(null,
                    element.getReceiptElementData().maxAssetSizeAllowedKbForImage,
                    element.getReceiptElementData().maxAssetSizeAllowedKbForFile,
                    AssetPickerType.IMAGE_AND_PDF,
                    "REIMBURSEMENT_RECEIPT",
                    fragment.getUiCopiesProvider()
                        .getCopy(UiCopyKey.IMAGE_PICKER_TITLE))).show(fragment.fragmentManager,
            AssetUploadDialogFragment::class.java.name)
    }
}
