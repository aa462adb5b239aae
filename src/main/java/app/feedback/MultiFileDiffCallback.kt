/*
 * Tells DiffUtil whether two list entries are the same row and whether that row needs to be
 * rebound.
 */
package app.feedback

import androidx.recyclerview.widget.DiffUtil
import app.feedback.MultiFileItem.AddPdfCellViewModel
import app.feedback.MultiFileItem.FileCellViewModel

class MultiFileDiffCallback : DiffUtil.ItemCallback<MultiFileItem>() {
    /**
     * Both item types are data classes, so this compares every constructor field.
     */
    override fun areContentsTheSame(oldItem: MultiFileItem, newItem: MultiFileItem): Boolean {
        return oldItem == newItem
    }

    /**
     * An add cell is matched by id and a file cell by fileUrl; mixed types are never matched. For
     * example, one URL whose isEditable changes counts as the same row with changed contents.
     */
    override fun areItemsTheSame(oldItem: MultiFileItem, newItem: MultiFileItem): Boolean {
        return if(oldItem is AddPdfCellViewModel && newItem is AddPdfCellViewModel)
            oldItem.id == newItem.id
        else if(oldItem is FileCellViewModel && newItem is FileCellViewModel)
            oldItem.fileUrl == newItem.fileUrl
        else false
    }
}
