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
}
