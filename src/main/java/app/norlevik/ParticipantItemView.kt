/*
 * Binds one participant row in a RecyclerView list from a selectable cell model.
 * ParticipantItemView is the contract a holder fulfils by exposing its views, click relay,
 * CompositeDisposable and copy formatter. The nested binder reads these to do the work. Setup runs
 * once per holder: bindCopies writes fixed copy texts and then calls bindClicks, which subscribes
 * click streams that push ExhibitorAction values carrying the adapter position into clickRelay.
 * Each later bind goes through bindItem, which calls the holder's bind* hooks, and the holder
 * implementations call back into the binder's apply* functions.
 */
package app.norlevik

import android.content.res.ColorStateList
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.addtoschedule.ui.AddToScheduleLabel
import com.jakewharton.rxrelay3.PublishRelay
import copies.CopyKeys
import app.exhibitor.AddToScheduleState
import app.exhibitor.NordaRixCellType.NordaRixSelectableCellViewModelType
import app.exhibitor.ExhibitorRequestState
import app.ui.binding.InboundReasonBinding
import layouts.TopTagsBinding
import app.ui.binding3.NoteShortListBinding
import app.ui.listeners.hide
import app.ui.listeners.show
import text.utils.dpToPx
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import contacts.factory.ColorSpan
import contacts.factory.SpannableBuilder
import zensaren.AddToScheduleBinding2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey

internal interface ParticipantItemView {
    val topTags: TopTagsBinding
    val inboundReason: InboundReasonBinding
    val scheduleBinding: AddToScheduleBinding2
    val clickRelay: PublishRelay<ExhibitorAction>
    /**
     * Receives every click subscription the binder makes; disposing it stops all emissions into
     * clickRelay.
     */
    val disposable : CompositeDisposable
    val dividerView: View
    val bottomSpacer: FrameLayout
    val favouriteNote: NoteShortListBinding
    val uiCopiesProvider: UiCopiesFormatter
    /**
     * Read again on every click, so actions carry the position current at click time;
     * RecyclerView.NO_POSITION marks a holder without a position.
     */
    val itemPosition: Int
    val dataContainer: ConstraintLayout
    val itemView: View
    val rootView: View get() = itemView

    fun updateDividerVisibility(item: NordaRixSelectableCellViewModelType)
    fun bindReasonLabel(item: NordaRixSelectableCellViewModelType)
    fun bindTopTags(item: NordaRixSelectableCellViewModelType)
    fun bindClicks()
    fun bindScheduleState(item: NordaRixSelectableCellViewModelType)

    /**
     * Stateless helpers: everything they touch comes from the holder argument, so one object
     * serves every holder.
     */
    object ParticipantItemViewBinder {
        /** Binds a holder's copies and clicks once, when it is created. */
        fun setUp(holder: ParticipantItemView) = bindCopies(holder)
        // Applies the per-item parts in a fixed order, then adjusts the data container's bottom
        // padding. Holders are recycled, so each call must overwrite values left by a previous
        // item.
        fun bindItem(holder: ParticipantItemView, item: NordaRixSelectableCellViewModelType) {
            holder.bindTopTags(item)
            holder.updateDividerVisibility(item)
            holder.bindReasonLabel(item)
            holder.bindScheduleState(item)
            // Only the bottom padding changes, because left, top and right are read back and
            // passed through unchanged. With isAvailable true the bottom is 0; otherwise it is
            // 20dp converted to pixels by dpToPx.
            if (item.attendeeMeetingConfig.isAvailable) {
                holder.dataContainer.setPadding(
                    holder.dataContainer.paddingLeft,
                    holder.dataContainer.paddingTop,
                    holder.dataContainer.paddingRight,
                    0
                )
            } else {
                holder.dataContainer.setPadding(
                    holder.dataContainer.paddingLeft,
                    holder.dataContainer.paddingTop,
                    holder.dataContainer.paddingRight,
                    20f.dpToPx.toInt()
                )
            }
        }

        // Writes copies that do not depend on the item: the sponsored label, the interest reason
        // text, both schedule button labels and the default scheduled label, which
        // applyScheduleState overwrites per item. It ends by calling bindClicks, so it must run
        // only once per holder to avoid duplicate click subscriptions.
        fun bindCopies(holder: ParticipantItemView) {
            holder.uiCopiesProvider.let {
                holder.topTags.sponsoredLabel.text = it.formatCopy(CopyKeys.SPONSRED)
                holder.inboundReason.reasonText.text = it.formatCopy(CopyKeys.EXHIBITOR_HAS_SHOWN_INTEREST)
                holder.scheduleBinding.mbAddToSchedule.text = it.formatCopy(UiCopyKey.SCHEDULE)
                holder.scheduleBinding.mbUpdate.text = it.formatCopy(UiCopyKey.UPDATE)
                holder.scheduleBinding.scheduledLabel.text =
                    it.formatCopy(AddToScheduleLabel.YOU_HAVE_SCHEDULED_MEETING)
            }
            holder.bindClicks()
        }

        // Switches the schedule block on item.attendeeMeetingConfig. Available shows the block
        // with only the add button. AddedToSchedule shows the coloured container with date and
        // time and hides the add button. UnavailableState hides the whole block.
        fun applyScheduleState(holder: ParticipantItemView, item: NordaRixSelectableCellViewModelType) {
            val binding = holder.scheduleBinding
            val uiCopyProvider = holder.uiCopiesProvider

            val state = item.attendeeMeetingConfig
            binding.run {
                val textColor: Int
                val labelText: AddToScheduleLabel
                val containerColor: Int
                val view = root
                val container = cvAddToScheduleContainer
                val addBtn = mbAddToSchedule
                val updateBtn = mbUpdate
                when(state) {
                    AddToScheduleState.Available -> {
                        view.show()
                        container.hide()
                        addBtn.show()
                    }
                    is AddToScheduleState.AddedToSchedule -> {
                        // A null agendaElapsed counts as not elapsed. Elapsed meetings get grey
                        // text, a grey container and the elapsed label. Other meetings get
                        // blue_520 text, a green_230 container and the regular scheduled label.
                        val isAgendaElapsed = state.agendaElapsed ?: false
                        textColor = if (isAgendaElapsed) ContextCompat.getColor(view.context, R.color.grey_107) else ContextCompat.getColor(view.context, R.color.blue_520)
                        labelText = if (isAgendaElapsed) AddToScheduleLabel.SCHEDULED_MEETING_ELAPSED_LABEL else AddToScheduleLabel.YOU_HAVE_SCHEDULED_MEETING
                        containerColor = if (isAgendaElapsed) ContextCompat.getColor(view.context, R.color.grey_50) else ContextCompat.getColor(view.context, R.color.green_230)

                        // Both branches set stroke, tint and text colour, so a recycled update
                        // button never keeps the other look.
                        if (isAgendaElapsed) {
                            updateBtn.strokeWidth = 0
                            updateBtn.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(view.context, R.color.grey_50))
                            updateBtn.setTextColor(ContextCompat.getColor(view.context, R.color.blue_link))
                        } else {
                            updateBtn.strokeWidth = 1f.dpToPx.toInt()
                            updateBtn.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(view.context, R.color.white))
                            updateBtn.setTextColor(ContextCompat.getColor(view.context, R.color.blue_520))
                        }

                        view.show()
                        container.setBackgroundColor(containerColor)
                        // Replaces the default label from bindCopies with the one chosen above.
                        scheduledLabel.text = uiCopyProvider.formatCopy(labelText)
                        dateText.text = state.dateDisplayable
                        timeText.text = state.timeRangeDisplayable
                        timeIcon.setColorFilter(textColor)
                        dateIcon.setColorFilter(textColor)
                        timeText.setTextColor(textColor)
                        dateText.setTextColor(textColor)
                        container.show()
                        addBtn.hide()
                    }
                    // Hides the whole block; the inner views are left as they were.
                    AddToScheduleState.UnavailableState -> view.hide()
                }
            }
        }

        // Exactly one of spacer and divider is visible: the last selectable item of a group ends
        // with the spacer, and every other item ends with the divider.
        fun applyDividerVisibility(holder: ParticipantItemView, item: NordaRixSelectableCellViewModelType) {
            if(item.isLastSelectableInGroup) {
                holder.bottomSpacer.show()
                holder.dividerView.hide()
            } else {
                holder.bottomSpacer.hide()
                holder.dividerView.show()
            }
        }

        // Clicks are throttled and ignored while the holder has no adapter position.
        fun bindClickListeners(holder: ParticipantItemView) {
            // Each of the five streams uses throttleFirst at 500ms: the first click passes, and
            // further clicks on the same view within the next 500ms are dropped. The timed
            // throttleFirst emits on RxJava's computation scheduler, so observeOn moves delivery
            // back to the main thread before the relay is called. The short-list icon maps to
            // Dismiss, the note icon to Expand, the whole row to Bookmark, and both schedule
            // buttons to Select. Each call adds new subscriptions, so a second call would emit
            // every action twice.
            holder.apply {
                disposable += holder.favouriteNote.ivShortList.clicks()
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .filter { itemPosition != RecyclerView.NO_POSITION }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // itemPosition is read again here, after the main-thread hop, rather than
                        // reusing the value the filter saw.
                        clickRelay.accept(ExhibitorAction.Dismiss(itemPosition))
                    }
                disposable += holder.favouriteNote.ivNote.clicks()
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .filter { itemPosition != RecyclerView.NO_POSITION }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        clickRelay.accept(ExhibitorAction.Expand(itemPosition))
                    }
                disposable += itemView.clicks()
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .filter { itemPosition != RecyclerView.NO_POSITION }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        clickRelay.accept(ExhibitorAction.Bookmark(itemPosition))
                    }
                disposable += scheduleBinding.mbUpdate.clicks()
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .filter { itemPosition != RecyclerView.NO_POSITION }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        clickRelay.accept(ExhibitorAction.Select(itemPosition))
                    }
                disposable += scheduleBinding.mbAddToSchedule.clicks()
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .filter { itemPosition != RecyclerView.NO_POSITION }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        clickRelay.accept(ExhibitorAction.Select(itemPosition))
                    }
            }
        }

        // Driven by item.exhibitorRequestConfig: UnavailableState hides the block, Interested
        // shows it, and any other state leaves it as a previous bind set it.
        fun applyReasonLabel(holder: ParticipantItemView, item: NordaRixSelectableCellViewModelType) {
            holder.inboundReason.apply {
                val state = item.exhibitorRequestConfig
                if (state == ExhibitorRequestState.UnavailableState) {
                    root.hide()
                } else if (state is ExhibitorRequestState.Interested) {
                    root.show()
                    // A null or empty reason keeps the block visible but hides the reason text
                    // view.
                    val hasMessage = !state.reason.isNullOrEmpty()
                    (tvMySelectionReason as TextView).apply {
                        // Two spans: first the label plus a colon and a space in medium grey_75,
                        // then the reason in regular blue_950. For example, reasonLabel "Goal" and
                        // reason "Demo" render as "Goal: Demo".
                        val builder = SpannableBuilder()
                        if(hasMessage) {
                            builder.append(ColorSpan().apply {
                                    color = ContextCompat.getColor(root.context, R.color.grey_75)
                                    font = ResourcesCompat.getFont(root.context, R.font.medium)
                                }, "${state.reasonLabel}: ")
                            builder.append(ColorSpan().apply {
                                color = ContextCompat.getColor(root.context, R.color.blue_950)
                                font = ResourcesCompat.getFont(root.context, R.font.regular)
                            }, state.reason ?: "")
                            text = builder.build()
                            this.show()
                        } else this.hide()
                    }
                }
            }
        }
    }
}
