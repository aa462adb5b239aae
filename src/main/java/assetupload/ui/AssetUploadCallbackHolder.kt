package assetupload.ui

import com.norrovan.formbuilder.welvira.data.AssetUploadResponse

/**
 * In-memory holder for the upload callback.
 */
object AssetUploadCallbackHolder {
    /**
     * Shared mutable slot, global to the process; whoever sets it last receives responses.
     */
    var onUploadResponse: ((AssetUploadResponse) -> Unit)? = null
}
