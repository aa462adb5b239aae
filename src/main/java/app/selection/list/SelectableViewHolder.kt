/*
 * Binds one selectable row for the title-image and subtitles templates. At creation it hides the
 * two-line location block, binds the fixed copies once and wires row clicks into the shared relay.
 * bind casts the cell and hands it, with the payloads and list size, to applyChangePayloads from
 * the SelectionBinding helpers. bindItem fills the template fields, interest level, top tags,
 * selection info, selection reason and shared-by row. The overridden view properties expose parts
 * of this layout to the SelectionRowBinder helpers.
 */
package app.selection.list

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import zensaren.SelectionInformationBinding
import beyondordinary.events.mobile.possible.databinding.ItemSelectionNorleVikBinding
import app.selection.list.SelectionBinding.SelectionBindingHelper.bindTexts as bindCopies
import app.selection.list.SelectionBinding.SelectionBindingHelper.bindClicks
import app.selection.list.SelectionBinding.SelectionBindingHelper.updateLastItemVisibility as bindSelectionInfo
import app.selection.list.SelectionBinding.SelectionBindingHelper.applyChangePayloads
import layouts.TopTagsBinding
import com.jakewharton.rxrelay3.PublishRelay
import app.selection2.CellViewModel
import app.selection2.SelectableCell
import app.selection2.SelectableItem
import ui.binding.AnswerItemBinding
import app.ui.binding3.NoteShortListBinding
import app.ui.listeners.hide
import staticdata.TextResolver
import staticdata.UiCopiesFormatter
import sharing.bindSharedBy
import templates.bind
import views.bindTopTags
import beyondordinary.events.mobile.possible.R

internal class SelectableViewHolder(
    override val uiCopiesProvider: UiCopiesFormatter,
    override val platformConstantCopyProvider: TextResolver,
    private val binding: ItemSelectionNorleVikBinding,
    clickRelay: PublishRelay<SelectionEvent>
) : SelectionViewHolder(binding.root),
    SelectionRowBinder {

    override val divider: View
        get() = binding.vSelectionNorleVikDivider

    override val bottomSpacer: FrameLayout
        get() = binding.vSelectionNorleVikBottomSpacer

    override val selectedBy: AnswerItemBinding
        get() = binding.ilSelectedBy

    override val dataContainer: ConstraintLayout
        get() = binding.clNorleVikDataContainer


    /**
     * The cast throws ClassCastException if the adapter routes a cell here that is not a
     * SelectableCell.
     */
    override fun bind(item: CellViewModel, payloads: List<Any>?, listSize: Int) = applyChangePayloads(item as SelectableCell, payloads, listSize)

    init {
        // The location block is hidden once per holder, and nothing in this class shows it again,
        // so it stays hidden when the holder is recycled.
        binding.ilTemplateFields.selectableItemTwoLineLocationItem.root.hide()
        bindCopies(uiCopiesProvider)
        bindClicks(clickRelay)
    }

    override fun bindItem(
        item: SelectableCell,
        position: Int
    ) {
        // Any other kind of SelectableCell returns here without changes, so the recycled row keeps
        // whatever an earlier bind left in it.
        if (item !is CellViewModel.SelectableCellViewModel) return
        // The actions font is set again on every bind instead of once in init.
        binding.ilSelectionInformation.actionsConfig.typeface = ResourcesCompat.getFont(
            itemView.context,
            R.font.regular)
        // Hero image cells throw here because SelectableWithImageViewHolder renders them, so the
        // adapter must route them to that holder. Both supported templates bind with a null last
        // argument.
        when (val templateType = item.templateType) {
            is SelectableItem.HeroImageSelectable ->
                throw UnsupportedOperationException("templateType $templateType " +
                        "is not supported for cell ${SelectableViewHolder::class.java}")
            is SelectableItem.TitleImageSelectable ->
                binding.ilTemplateFields.bind(templateType, item.shortListed, null)
            is SelectableItem.SubtitlesSelectable ->
                binding.ilTemplateFields.bind(templateType, item.shortListed, null)
        }
        bindInterestLevel(
            platformConstantCopyProvider,
            binding.ilSelectionInformation,
            item.displayAndSelectionConfig
        )
        binding.ilTopTags.bindTopTags(
            item.displayAndSelectionConfig.showOptInTag,
            item.sponsoredResult
        )
        // adapterPosition is read at call time and can differ from position, or be
        // RecyclerView.NO_POSITION (-1) while an update is pending; the helper receives both.
        bindSelectionInfo(
            item,
            adapterPosition,
            position
        )
        bindSelectionReason(
            uiCopiesProvider,
            binding.ilSelectionInformation,
            item.displayAndSelectionConfig
        )
        // selectedBy is the ilSelectedBy layout exposed by the property above.
        bindSharedBy(uiCopiesProvider,  selectedBy,  item.displayAndSelectionConfig.sharedByInfo)
    }

    override val topTags: TopTagsBinding
        get() = binding.ilTopTags
    override val selectionInformation: SelectionInformationBinding
        get() = binding.ilSelectionInformation
    override val favouriteNote: NoteShortListBinding
        get() = binding.ilTemplateFields.ilFavouriteNote
}
