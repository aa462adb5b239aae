/*
 * This RecyclerView holder for participant rows is backed by ParticipantBinding. It exposes its
 * sub-bindings through ParticipantItemView and routes each bind* hook to the matching
 * ParticipantItemViewBinder function, so the binding logic lives in that binder. Copies and click
 * subscriptions are set up once in init. Each bind then runs bindItem and fills the template
 * fields, which only the hero-image template supports.
 */
package app.norlevik

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.jakewharton.rxrelay3.PublishRelay
import app.exhibitor.NordaRixCellType
import app.exhibitor.NordaRixCellType.NordaRixSelectableCellViewModelType
import app.norlevik.ParticipantItemView.ParticipantItemViewBinder.applyDividerVisibility
import app.norlevik.ParticipantItemView.ParticipantItemViewBinder.applyReasonLabel
import app.norlevik.ParticipantItemView.ParticipantItemViewBinder.applyScheduleState
import app.norlevik.ParticipantItemView.ParticipantItemViewBinder.bindClickListeners
import app.norlevik.ParticipantItemView.ParticipantItemViewBinder.bindCopies
import app.norlevik.ParticipantItemView.ParticipantItemViewBinder.bindItem
import app.selection2.SelectableItem
import views.bindTopTags
import templatefields.bindSelectableItem
import zensaren.ParticipantBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import staticdata.UiCopiesFormatter

internal class ParticipantViewHolder(
    val binding: ParticipantBinding,
    override val clickRelay: PublishRelay<ExhibitorAction>,
    override val disposable : CompositeDisposable,
    val scope : CoroutineScope,
    val fragmentManager: FragmentManager,
    override val uiCopiesProvider: UiCopiesFormatter
) : ExhibitorViewHolder(binding.root), ParticipantItemView {

    /**
     * Runs bindCopies, and through it bindClicks, once per holder. The view properties are getters
     * over binding, a constructor property, so they are ready at this point.
     */
    init {
        bindCopies(this)
    }

    override val scheduleBinding
        get() = binding.ilAddToSchedule

    override val dividerView
        get() = binding.vSelectionNorleVikDivider

    override val bottomSpacer
        get() = binding.vSelectionNorleVikBottomSpacer

    override val topTags
        get() = binding.ilTopTags

    override val inboundReason
        get() = binding.ilInboundReason

    override val favouriteNote
        get() = binding.ilTemplateFields.ilFavouriteNote

    override val dataContainer: ConstraintLayout
        get() = binding.clNorleVikDataContainer

    /**
     * Satisfies the interface property with the holder's own itemView, which the binder uses for
     * whole-row clicks.
     */
    override val itemView: View
        get() = super.itemView

    /**
     * bindingAdapterPosition is RecyclerView.NO_POSITION while the holder has no position in its
     * adapter, which is what the click filters check.
     */
    override val itemPosition: Int
        get() = bindingAdapterPosition

    /**
     * Non-selectable cell types return without touching any view. Shared parts go through
     * bindItem. After that, only HeroImageSelectable templates fill the template fields, passing
     * the bookmark and note flags; the subtitle and title-image templates throw
     * IllegalStateException.
     */
    override fun bind(item: NordaRixCellType) {
        if (item !is NordaRixSelectableCellViewModelType) return
        bindItem(this, item)
        when (val type = item.template) {
            is SelectableItem.HeroImageSelectable -> {
                binding.ilTemplateFields.bindSelectableItem(type, scope, fragmentManager,
                    item.bookmarked, item.hasNote)
            }
            is SelectableItem.SubtitlesSelectable,
            is SelectableItem.TitleImageSelectable -> throw IllegalStateException("Unsupported templateType for viewHolder $this")
        }
    }

    override fun updateDividerVisibility(item: NordaRixSelectableCellViewModelType) {
        applyDividerVisibility(this,item)
    }

    override fun bindReasonLabel(item: NordaRixSelectableCellViewModelType) {
        applyReasonLabel(this, item)
    }

    override fun bindTopTags(item: NordaRixSelectableCellViewModelType) {
        topTags.bindTopTags(false, item.sponsoredResult)
    }

    override fun bindClicks() {
        bindClickListeners(this)
    }

    override fun bindScheduleState(item: NordaRixSelectableCellViewModelType) {
        applyScheduleState(this, item)
    }
}
