package app.form

import app.feedback.AssetContentType
import app.feedback.MultiFileItem
import com.norrovan.formbuilder.welvira.data.AssetUploadResponse

/**
 * The PDF files of a multi-file field and its limits; maxFileSizeAllowedKb bounds each upload.
 */
data class MultiFileElementData(
    var answers: MutableList<AssetUploadResponse>,
    val maxFilesAllowed: Long?,
    val minFilesRequired: Long?,
    val maxFileSizeAllowedKb: Long,
) {
    /**
     * The rows of the file list: an editable list starts with the add cell, disabled once the
     * limit is reached, so answer i sits at row i + 1.
     */
    fun buildAnswerItems(isInteractive: Boolean): List<MultiFileItem> = buildList {
        if (isInteractive) {
            add(MultiFileItem.AddPdfCellViewModel(disabled = maxFilesAllowed != null && answers.size >= maxFilesAllowed))
        }
        answers.forEach {
            add(
                MultiFileItem.FileCellViewModel(
                    it.name,
                    it.url,
                    isInteractive,
                    if (it.contentType == "application/pdf") AssetContentType.PDF else AssetContentType.UNKNOWN,
                )
            )
        }
    }
}
