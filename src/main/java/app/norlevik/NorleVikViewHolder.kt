/*
 * Binds one selectable participant row built from NorleVikSubtitleBinding. The ParticipantItemView
 * properties expose the layout's sub-bindings, relay, disposable and copy formatter. This lets the
 * shared ParticipantItemViewBinder set up and bind the common parts of the row. bind itself fills
 * only the template fields, for the subtitle and title-image templates. Every other override hands
 * this holder to ParticipantItemViewBinder.
 */
package app.norlevik

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.exhibitor.NordaRixCellType
import app.exhibitor.NordaRixCellType.NordaRixSelectableCellViewModelType
import app.norlevik.ParticipantItemView.ParticipantItemViewBinder
import app.selection2.SelectableItem
import app.ui.binding.InboundReasonBinding
import app.ui.binding3.NoteShortListBinding
import layouts.TopTagsBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import zensaren.AddToScheduleBinding2
import zensaren.NorleVikSubtitleBinding
import views.bindTopTags
import com.jakewharton.rxrelay3.PublishRelay
import staticdata.UiCopiesFormatter
import templatefields.bindSubtitlesTemplate
import templatefields.bindTitleImageTemplate

class NorleVikViewHolder(
    private val binding: NorleVikSubtitleBinding,
    override val clickRelay: PublishRelay<ExhibitorAction>,
    override val disposable: CompositeDisposable,
    override val uiCopiesProvider: UiCopiesFormatter
) : ExhibitorViewHolder(binding.root), ParticipantItemView {

    override val topTags: TopTagsBinding = binding.ilTopTags
    override val scheduleBinding: AddToScheduleBinding2 = binding.ilAddToSchedule
    override val inboundReason: InboundReasonBinding = binding.ilInboundReason
    override val favouriteNote: NoteShortListBinding = binding.ilTemplateFields.ilFavouriteNote
    override val dataContainer: ConstraintLayout = binding.clNorleVikDataContainer
    override val dividerView: View = binding.vSelectionNorleVikDivider
    override val bottomSpacer: FrameLayout = binding.vSelectionNorleVikBottomSpacer
    /**
     * rootView and itemView both resolve to RecyclerView's own itemView, so the interface and the
     * holder refer to the same root view.
     */
    override val rootView: View
        get() = itemView
    override val itemView: View
        get() = super.itemView
    /**
     * Read at call time, so it can be NO_POSITION while the holder is unbound or its position is
     * pending.
     */
    override val itemPosition: Int
        get() = bindingAdapterPosition

    init {
        // Runs after the property initializers above, so setUp can bind the views' copies and
        // clicks.
        ParticipantItemViewBinder.setUp(this)
    }

    override fun bind(item: NordaRixCellType) {
        // Other cell types are skipped, leaving the views as they were last bound.
        if (item !is NordaRixSelectableCellViewModelType) return
        ParticipantItemViewBinder.bindItem(this, item)
        // HeroImageSelectable fails with IllegalStateException. Only the subtitle and title-image
        // templates are filled, using the item's bookmarked and hasNote flags.
        when (val templateType = item.template) {
            is SelectableItem.HeroImageSelectable -> error("Unsupported templateType for viewHolder $this")

            is SelectableItem.SubtitlesSelectable -> {
                binding.ilTemplateFields.bindSubtitlesTemplate(
                    templateType, item.bookmarked, item.hasNote
                )
            }

            is SelectableItem.TitleImageSelectable -> {
                binding.ilTemplateFields.bindTitleImageTemplate(
                    templateType, item.bookmarked, item.hasNote
                )
            }
        }
    }

    override fun bindTopTags(item: NordaRixSelectableCellViewModelType) {
        // Top tags are bound from the item's sponsoredResult, with false always passed as the
        // first argument.
        topTags.bindTopTags(false, item.sponsoredResult)
    }

    /**
     * Forwards to ParticipantItemViewBinder, which works through the bindings and the relay
     * exposed above.
     */
    override fun bindClicks() {
        ParticipantItemViewBinder.bindClickListeners(this)
    }

    override fun bindScheduleState(item: NordaRixSelectableCellViewModelType) {
        ParticipantItemViewBinder.applyScheduleState(this, item)
    }

    override fun updateDividerVisibility(item: NordaRixSelectableCellViewModelType) {
        ParticipantItemViewBinder.applyDividerVisibility(this, item)
    }

    override fun bindReasonLabel(item: NordaRixSelectableCellViewModelType) {
        ParticipantItemViewBinder.applyReasonLabel(this, item)
    }
}
