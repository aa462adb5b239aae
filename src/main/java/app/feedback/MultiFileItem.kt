/*
 * Rows of the multi-file list; each type carries the view-type constant of the holder
 * MultiFileAdapter creates for it.
 */
package app.feedback

sealed interface MultiFileItem {
    val viewType: Int

    /**
     * The id is used only by MultiFileDiffCallback to match add cells.
     */
    data class AddPdfCellViewModel(val id: String = "", val disabled: Boolean) : MultiFileItem{
        override val viewType: Int = MultiFileAdapter.AddPdfViewHolder.viewType
    }

    data class FileCellViewModel(
        val fileName: String?,
        val fileUrl: String,
        val isEditable: Boolean,
        val assetContentType: AssetContentType
    ) : MultiFileItem {
        override val viewType: Int = MultiFileAdapter.FileViewHolder.viewType
    }
}
