/*
 * Binds a tags cell into a profile list row. It toggles the indent view, renders the label as
 * HTML, then shows either the chip group set up from the cell's chip config or the no-data view.
 * The cast in bind expects the caller to pass only tag cells to this holder.
 */
package app.profile.view

import android.view.View
import androidx.fragment.app.FragmentManager
import beyondordinary.events.mobile.possible.databinding.ItemTagsDisplayProfileBinding
import com.norrovan.base.ChipView
import com.norrovan.profile.display.data.DisplayProfileCellViewModel
import kotlinx.coroutines.CoroutineScope
import app.ui.listeners.hide
import app.ui.listeners.show
import java.util.LinkedHashMap

class ChipViewHolder(
    private val binding: ItemTagsDisplayProfileBinding,
    private val lifecycleOwner: CoroutineScope,
    private val fragment: FragmentManager,
) : BaseProfileViewHolder<DisplayProfileCellViewModel.TagsCellViewModel>(binding.root) {

    override fun bind(viewModel: DisplayProfileCellViewModel, position: Int, multiImageScrollCache: LinkedHashMap<Int, Int>) {
        val tagCellViewModel = viewModel as DisplayProfileCellViewModel.TagsCellViewModel
        if (tagCellViewModel.indented) {
            binding.vIndent.show()
        } else {
            binding.vIndent.hide()
        }
        binding.tvDescription.setHtmlText(tagCellViewModel.label, lifecycleOwner, fragment)

        val emptyView: View = binding.tvNoData
        val genericView: ChipView = binding.clChipGroupRoot

        // apply returns its non-null receiver, so the run branch runs only when chipConfig is
        // null; after every bind exactly one of the chip group and the no-data view is visible.
        tagCellViewModel.chipConfig?.apply {
            genericView.setChipConfig(this)
            genericView.show()
            emptyView.hide()
        } ?: run {
            genericView.hide()
            emptyView.show()
        }
    }
}
