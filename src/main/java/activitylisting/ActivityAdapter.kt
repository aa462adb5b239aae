/*
 * Shows activity rows and turns their button taps into PositionedAction events that carry the
 * row's position. The caller passes rows to setActivities, which hands them to ListAdapter
 * diffing, and subscribes to itemEvents. Each view holder wires its five buttons once, when it is
 * created. The click subscriptions go into the caller's CompositeDisposable, so clearing it stops
 * clicks from every row.
 */
package activitylisting

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.gone
import app.ui.listeners.visible
import app.ui.state.IdentifiableDiffCallback
import beyondordinary.events.mobile.possible.databinding.ItemActivityListingBinding
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import staticdata.UiCopiesFormatter
import java.util.concurrent.TimeUnit

/** The activity admin's activity rows; each button sends its row's position on [itemEvents]. */
class ActivityAdapter(
    private val uiCopiesProvider: UiCopiesFormatter,
    private val disposables: CompositeDisposable,
) : ListAdapter<ActivityItemCellViewModel, ActivityAdapter.ActivityViewHolder>(IdentifiableDiffCallback()) {

    /**
     * A PublishRelay does not replay, so a subscriber gets only taps made after it subscribes;
     * hide() keeps callers from pushing events.
     */
    private val events = PublishRelay.create<PositionedAction>()
    val itemEvents: Observable<PositionedAction> = events.hide()

    fun setActivities(activities: List<ActivityItemCellViewModel>) = submitList(activities)

    override fun getItemViewType(position: Int): Int = ActivityViewHolder.VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityViewHolder {
        val binding = ItemActivityListingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Buttons are wired here rather than in onBindViewHolder so a recycled holder is not
        // subscribed again on each bind.
        return ActivityViewHolder(binding, events, disposables).also { holder ->
            holder.send(binding.mbViewDetails, PositionedAction::ViewDetailsClicked)
            holder.send(binding.mbMarkAttendance, PositionedAction::MarkAttendanceClicked)
            holder.send(binding.mbManage, PositionedAction::ManageClicked)
            holder.send(binding.mbNotify, PositionedAction::NotifyClicked)
            holder.send(binding.mbAttendanceList, PositionedAction::AttendanceListClicked)
        }
    }

    override fun onBindViewHolder(holder: ActivityViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            tvActivityName.text = item.activityName
            tvActivityLocation.text = item.location
            // Null parts are dropped, so a row with only a date shows just the date, and a row
            // with neither shows an empty text.
            tvActivityDateTime.text = listOfNotNull(item.dateDisplayable, item.timeDisplayable).joinToString(", ")
            // Reads as attended / scheduled · removed · invited; for example 3, 10, 1 and 12 give
            // "3 / 10 · 1 · 12".
            tvActivityCounts.text = "${item.attendedCount} / ${item.scheduledCount} · ${item.removedCount} · ${item.invitedCount}"
            mbViewDetails.text = uiCopiesProvider.formatCopy(item.viewDetailsButtonTitle)
            mbMarkAttendance.text = uiCopiesProvider.formatCopy(item.markAttendanceButtonTitle)
            mbAttendanceList.text = uiCopiesProvider.formatCopy(item.manageButtonTitle)
            mbManage.text = uiCopiesProvider.formatCopy(item.manageButtonTitle)
            mbNotify.text = uiCopiesProvider.formatCopy(item.notifyButtonTitle)
            // All optional buttons are hidden first because holders are recycled; otherwise a row
            // could keep buttons shown for an earlier item.
            mbMarkAttendance.gone()
            mbAttendanceList.gone()
            mbManage.gone()
            mbNotify.gone()
            when (item.actionItemState) {
                ActionItemState.EXPLORE_ONLY -> Unit
                ActionItemState.MARK_ATTENDANCE_STATE -> {
                    mbMarkAttendance.visible()
                    mbAttendanceList.visible()
                }
                ActionItemState.MANAGE_SCHEDULED_ACTIVITY -> {
                    mbManage.visible()
                    if (item.showNotifyButton) mbNotify.visible()
                }
            }
        }
    }

    class ActivityViewHolder(
        val binding: ItemActivityListingBinding,
        private val events: PublishRelay<PositionedAction>,
        private val disposables: CompositeDisposable,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * throttleFirst lets one tap through per 500 ms. The position is read when the tap
         * happens, so the event follows moved rows. Taps on an unbound holder (NO_POSITION) are
         * dropped.
         */
        fun send(button: android.view.View, action: (Int) -> PositionedAction) {
            button.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .filter { bindingAdapterPosition != RecyclerView.NO_POSITION }
                .subscribe { events.accept(action(bindingAdapterPosition)) }
                .addTo(disposables)
        }

        companion object {
            const val VIEW_TYPE = 0
        }
    }
}
