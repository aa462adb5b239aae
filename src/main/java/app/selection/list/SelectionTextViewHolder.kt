/*
 * Binds a SelectionTextHeaderCellViewModel by writing its title into the header text view.
 */
package app.selection.list

import beyondordinary.events.mobile.possible.databinding.ItemSelectionTextHeaderBinding
import app.selection2.CellViewModel
import app.selection2.CellViewModel.SelectionTextHeaderCellViewModel

internal class SelectionTextViewHolder(
    binding: ItemSelectionTextHeaderBinding
) : SelectionViewHolder(binding.root) {

    private val headerText = binding.tvSelectionTextHeader

    override fun bind(model: CellViewModel, list: List<Any>?, i: Int) {
        // Any other model type throws ClassCastException.
        val selectionHeaderCellViewModel = model as SelectionTextHeaderCellViewModel
        headerText.text = selectionHeaderCellViewModel.title
    }
}
