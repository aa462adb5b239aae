/*
 * Binds one division row in the view-by popup: the label shows the division's display label, and
 * the selection indicator is made visible when the item is selected.
 */
package agenda3

import android.view.View
import taltetix.viewmodel.TalteTixViewModel.TalteTixDivisionCellViewModel
import menubindings.ViewByItemBinding
import app.ui.listeners.visible as setVisible

class ViewByItemBinder(private val item: TalteTixDivisionCellViewModel) : (View) -> Unit {
    override fun invoke(root: View) {
        val binding = ViewByItemBinding.bind(root)
        binding.labelView.text = item.data.displayLabel

        // Nothing is hidden for unselected items, so the layout's own visibility applies to them.
        if (item.selected) binding.ivViewTypeDialogAll.setVisible()
    }
}
