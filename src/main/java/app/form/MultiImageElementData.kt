/*
 * Holds a multi-image field's uploaded answers, its min/max limits, editability and asset
 * configuration, and turns each answer into a cell view model for the image view, which also reads
 * the data through alias properties.
 */
package app.form

import app.multiimage.MultiImageCellViewModel
import com.norrovan.formbuilder.welvira.data.AssetUploadResponse

data class MultiImageElementData(
    var answers: MutableList<AssetUploadResponse>,
    val maxImagesAllowed: Long?,
    val minImagesRequired: Long?,
    val isEditable: Boolean,
    val imageAssetConfiguration: ImageAssetConfig,
) {
    /**
     * Assigned once at construction, so it shares the answers list object: in-place changes to
     * answers appear here, but reassigning answers later does not.
     */
    var answerList: List<AssetUploadResponse> = answers

    // The multi-image view reads the same data under these names.
    val images: MutableList<AssetUploadResponse> get() = answers
    /**
     * Returns the maximum allowed, not the number of images currently held.
     */
    val imageCount: Long? get() = maxImagesAllowed
    val imageData: ImageAssetConfig get() = imageAssetConfiguration
    /**
     * Builds a new list on every call.
     */
    fun imageList(): ArrayList<MultiImageCellViewModel> = toAnswerItems()

    /**
     * One cell per answer, in answer order, each using the element's isEditable flag; no answers
     * gives an empty list.
     */
    fun toAnswerItems(): ArrayList<MultiImageCellViewModel> {
        val data = ArrayList<MultiImageCellViewModel>()
        answers.forEach {
            data.add(
                MultiImageCellViewModel(
                    imageUrl = it.url,
                    isEditable = isEditable,
                )
            )
        }
        return data
    }

}
