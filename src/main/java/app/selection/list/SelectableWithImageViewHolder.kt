/*
 * Binds a selectable row that uses the hero image template, the counterpart of
 * SelectableViewHolder for the other two templates. It holds a coroutine scope and a fragment
 * manager only so it can pass them to the hero image template binding. Setup mirrors the other
 * holder: copies and click wiring at creation, a cast and delegation to applyChangePayloads in
 * bind, and the same sections filled in bindItem. Unlike SelectableViewHolder, it leaves the
 * two-line location block as the layout inflates it.
 */
package app.selection.list

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import beyondordinary.events.mobile.possible.R
import zensaren.SelectionInformationBinding
import layouts.TopTagsBinding
import com.jakewharton.rxrelay3.PublishRelay
import app.selection2.CellViewModel
import app.selection2.SelectableCell
import app.selection2.SelectableItem
import ui.binding.AnswerItemBinding
import app.ui.binding3.NoteShortListBinding
import beyondordinary.events.mobile.possible.databinding.ItemSelectionNorleVikBinding
import app.selection.list.SelectionBinding.SelectionBindingHelper.bindTexts as bindCopies
import app.selection.list.SelectionBinding.SelectionBindingHelper.bindClicks
import app.selection.list.SelectionBinding.SelectionBindingHelper.updateLastItemVisibility as bindSelectionInfo
import app.selection.list.SelectionBinding.SelectionBindingHelper.applyChangePayloads
import staticdata.TextResolver
import staticdata.UiCopiesFormatter
import sharing.bindSharedBy
import templates.bind
import views.bindTopTags
import kotlinx.coroutines.CoroutineScope
import java.lang.UnsupportedOperationException

internal class SelectableWithImageViewHolder(
    override val uiCopiesProvider: UiCopiesFormatter,
    override val platformConstantCopyProvider: TextResolver,
    private val binding: ItemSelectionNorleVikBinding,
    private val scope: CoroutineScope,
    private val fragmentManager: FragmentManager,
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
        bindCopies(uiCopiesProvider)
        bindClicks(clickRelay)
    }

    override fun bindItem(
        item: SelectableCell,
        position: Int
    ) {
        // Any other kind of SelectableCell returns here without changes, so the recycled row keeps
        // its earlier content.
        if (item !is CellViewModel.SelectableCellViewModel) return
        binding.ilSelectionInformation.actionsConfig.typeface = ResourcesCompat.getFont(
            itemView.context,
            R.font.regular)
        // Only the hero image template is rendered by this holder
        when (val templateType = item.templateType) {
            is SelectableItem.TitleImageSelectable,
            is SelectableItem.SubtitlesSelectable -> {
                // A title-image or subtitles cell throws at bind time, so the adapter must send
                // those cells to SelectableViewHolder.
                throw UnsupportedOperationException(
                    "Template $templateType not supported for " +
                            "SelectableWithImageTemplateViewHolder"
                )
            }
            is SelectableItem.HeroImageSelectable ->
                binding.ilTemplateFields.bind(templateType, scope, fragmentManager, item.shortListed, null)
        }

        // The interest level and selection reason both read displayAndSelectionConfig and write
        // into the same selection information layout.
        bindInterestLevel(
            platformConstantCopyProvider,
            binding.ilSelectionInformation,
            item.displayAndSelectionConfig
        )
        binding.ilTopTags.bindTopTags(
            item.displayAndSelectionConfig.showOptInTag,
            item.sponsoredResult
        )
        // adapterPosition is read at call time and can be RecyclerView.NO_POSITION (-1) while an
        // update is pending, so the helper gets it alongside the position given to bindItem.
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
