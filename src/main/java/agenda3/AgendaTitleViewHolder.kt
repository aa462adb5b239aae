/*
 * Shows a section header's title; bind ignores payloads and casts the item to HeaderCellViewModel,
 * so any other cell type throws ClassCastException.
 */
package agenda3

import agenda.data.AgendaCellViewModel
import agendabindings.AgendaTitleBinding

/** A section header of the agenda list. */
class AgendaTitleViewHolder(private val binding: AgendaTitleBinding) : AnimatedViewHolder<AgendaCellViewModel>(binding.root) {
    override fun bind(item: AgendaCellViewModel, payloads: List<Any>?) {
        binding.tvTitle.text = (item as AgendaCellViewModel.HeaderCellViewModel).title
    }
}
