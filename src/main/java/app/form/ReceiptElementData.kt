/*
 * Holds a receipt and KB size caps, by default 2048 for images and 5120 for files.
 */
package app.form

data class ReceiptElementData(
    var receiptData: ReceiptData?,
    val maxAssetSizeAllowedKbForImage: Long = 2048,
    val maxAssetSizeAllowedKbForFile: Long = 5 * 1024

){
    var currentReceiptData: ReceiptData? = null
    init {
        currentReceiptData = receiptData
    }
}
