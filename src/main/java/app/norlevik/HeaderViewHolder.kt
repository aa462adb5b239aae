/*
 * Shows a header cell's title in the bound label.
 */
package app.norlevik

import app.exhibitor.NordaRixCellType
import app.binding3.LabelBinding

/**
 * View holder for header cell
 */
class HeaderViewHolder(val binding: LabelBinding) :
    ExhibitorViewHolder(binding.root) {
    override fun bind(item: NordaRixCellType) {
        // Other cell types return early, so the view keeps its previous text.
        if (item !is NordaRixCellType.NordaRixHeaderCellViewModelType) return
        binding.tvHeaderTitle.setText(item.title)
    }
}
