/*
 * Fills one popup menu section in a fixed order: the sort label item, then one item per sort
 * option with its list index, then the bottom spacer. Three options give five items, and an empty
 * list leaves only the label and the spacer.
 */
package speakers2

import app.speakers.viewmodel.SpeakerViewModel
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder.SectionHolder

class ViewBySectionBuilder(
    private val viewByItems: List<SpeakerViewModel.SpeakerSortOptionItemViewModel>,
    private val fragment: SpeakerListFragment
) : (SectionHolder) -> Unit {
    override fun invoke(section: SectionHolder) {
        with(section) {
            customItem(AgendaViewByBuilder(fragment))

            viewByItems.forEachIndexed { index, viewByItem ->
                customItem(ViewByItemBuilder(viewByItem, fragment, index))
            }

            customItem(VerticalSpacerBuilder)
        }
    }
}
