/*
 * Fills one popup-menu section in a fixed order: a view-by header item, then one item per division
 * cell in list order, then a vertical spacer.
 */
package agenda3

import taltetix.viewmodel.TalteTixViewModel.TalteTixDivisionCellViewModel
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder.SectionHolder

class AgendaMenuSection(private val items: List<TalteTixDivisionCellViewModel>,private val fragment: TalteTixListFragment) : (SectionHolder) -> Unit {
    override fun invoke(config: SectionHolder) {

        config.customItem(ViewByDialogItemConfig(fragment))
        // An empty list still produces the header and the spacer.
        items.forEachIndexed { _, viewByCellViewModel ->
            config.customItem(ViewByItemConfig(fragment,viewByCellViewModel))
        }
        config.customItem(VerticalSpacerConfig)
    }
}
