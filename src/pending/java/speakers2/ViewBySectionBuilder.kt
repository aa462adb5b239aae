package speakers2

import app.speakers.viewmodel.SpeakerViewModel
import menu.MenuBuilder.SectionBuilder

class ViewBySectionBuilder(
    private val viewByItems: List<SpeakerViewModel.SortOptionItemViewModel>,
    private val fragment: SpeakerListFragment
) : (SectionBuilder) -> Unit {
    /**
     * Order is label, then options, then spacer; three options give five rows.
     */
    override fun invoke(section: SectionBuilder) {
        with(section) {
            customItem(AgendaViewByBuilder(fragment))

            // Indices start at zero, so click positions match viewByItems.
            viewByItems.forEachIndexed { index, viewByItem ->
                customItem(ViewByItemBuilder(viewByItem, fragment, index))
            }

            customItem(VerticalSpacerBuilder)
        }
    }
}
