package app.form

import com.norrovan.formbuilder.welvira.data.AssetUploadResponse

/**
 * pendingAnswer is separate from answer and starts null.
 */
data class SingleImageElementData(
    var answer: AssetUploadResponse?,
    var imageAssetConfiguration: ImageAssetConfig
) {
    var pendingAnswer: AssetUploadResponse? = null

    val imageSpec: ImageAssetConfig get() = imageAssetConfiguration

    // The image field reads and writes the uploaded image under these names.
    var uploadResponse: AssetUploadResponse?
        get() = answer
        set(value) { answer = value }
    var assetResponse: AssetUploadResponse?
        get() = answer
        set(value) { answer = value }
}
