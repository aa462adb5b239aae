package app.form

/**
 * The uploaded receipt file of a receipt element: its asset id, where it is stored and its
 * content type.
 */
data class ReceiptData(
    val resourceAssetId: String,
    val resourceAssetPath: String,
    val resourceAssetType: String?,
) {
    val url: String get() = resourceAssetPath
}
