package app.form

import app.multiimage.MultiImageCellViewModel
import com.norrovan.formbuilder.welvira.data.AssetUploadResponse

data class MultiImageElementData(
    var answers: ArrayList<AssetUploadResponse>,
    val maxImagesAllowed: Long?,
    val minImagesRequired: Long?,
    val isEditable: Boolean,
    val imageAssetConfiguration: ImageAssetConfig,
) {
    /**
     * Starts as the same list object as answers; if answers is later reassigned, answerList is not
     * updated.
     */
    var answerList: List<AssetUploadResponse> = answers

    /**
     * Builds one editable-or-not cell per answer, keyed by its url; an empty answers list gives no
     * cells.
     */
    fun toAnswerItems(): ArrayList<MultiImageCellViewModel> {
        val data = ArrayList<MultiImageCellViewModel>()
        answers.forEach {
            data.add(
                MultiImageCellViewModel(
                    answer = it.url,
                    editable = isEditable,
                )
            )
        }
        return data
    }

}
