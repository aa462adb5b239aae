/*
 * Shows availability rows (date headers, sessions and time slots), choosing each row's layout by
 * the cell's view type. Each holder subscribes to its clicks once, when it is created, and turns a
 * tap into an event carrying its current adapter position. Events go out through one relay that
 * callers see only as an Observable. The shared CompositeDisposable owns every click subscription,
 * so disposing it ends them all.
 */
package app.availability

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.profile.view.DisplayTextKey
import app.ui.listeners.gone
import app.ui.listeners.visible
import app.ui.state.IdentifiableDiffCallback
import beyondordinary.events.mobile.possible.databinding.ItemAvailabilityDateHeaderBinding
import beyondordinary.events.mobile.possible.databinding.ItemAvailabilitySessionBinding
import beyondordinary.events.mobile.possible.databinding.ItemAvailabilitySlotBinding
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey

/**
 * What a row of the availability list reports; [item] is the row's list position.
 */
internal sealed class AvailabilityItemEvent(val item: Int) {
    /** A time slot row was tapped: the slot is selected or deselected. */
    class SlotUpdated(item: Int) : AvailabilityItemEvent(item)

    /** A session row was tapped: all slots of the session are selected or deselected. */
    class SlotDeleted(item: Int) : AvailabilityItemEvent(item)

    /** A slot's meeting-rep count was tapped, to pick a new count. */
    class MeetingRepCountClicked(item: Int) : AvailabilityItemEvent(item)
}

/**
 * The availability list: date headers, sessions and their time slots, by [CellViewModel.viewType].
 * Row taps go out on [itemEvents]; their subscriptions end with [disposables]. The check boxes
 * only show the cells' state: the view model decides what a tap changes.
 */
internal class TimeSlotAdapter(
    private val uiCopiesProvider: UiCopiesFormatter,
    private val disposables: CompositeDisposable,
) : ListAdapter<CellViewModel, RecyclerView.ViewHolder>(IdentifiableDiffCallback()) {

    /**
     * A relay never completes or errors, and it keeps no past events, so taps made before a
     * subscriber arrives are lost.
     */
    private val events = PublishRelay.create<AvailabilityItemEvent>()

    /**
     * hide exposes the relay only as an Observable, so outside code can read the events but not
     * push them.
     */
    val itemEvents: Observable<AvailabilityItemEvent> = events.hide()

    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // VIEW_TYPE (1) builds a session row and STABLE (2) a slot row. Any other value, including
        // the header's, builds a date header.
        return when (viewType) {
            SessionViewHolder.VIEW_TYPE -> SessionViewHolder(ItemAvailabilitySessionBinding.inflate(inflater, parent, false), events, disposables)
            TimeSlotViewHolder.STABLE -> TimeSlotViewHolder(ItemAvailabilitySlotBinding.inflate(inflater, parent, false), events, disposables, uiCopiesProvider)
            else -> DateHeaderViewHolder(ItemAvailabilityDateHeaderBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts rely on each cell's viewType matching the holder chosen above. A mismatch
        // throws ClassCastException.
        when (val cell = getItem(position)) {
            is CellViewModel.EditAvailabilityDateHeaderCellViewModel -> (holder as DateHeaderViewHolder).binding.tvDate.text = cell.title
            is CellViewModel.EditAvailabilityTimeSessionCellViewModel -> (holder as SessionViewHolder).bind(cell)
            is CellViewModel.EditAvailabilityTimeSlotCellViewModel -> (holder as TimeSlotViewHolder).bind(cell)
        }
    }

    class DateHeaderViewHolder(val binding: ItemAvailabilityDateHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    class SessionViewHolder(
        private val binding: ItemAvailabilitySessionBinding,
        private val events: PublishRelay<AvailabilityItemEvent>,
        disposables: CompositeDisposable,
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Subscribing in init, not in bind, gives one subscription per holder however often it
            // is recycled. All of them stay alive until disposables is cleared.
            disposables.add(binding.root.clicks().subscribe { emit(AvailabilityItemEvent::SlotDeleted) })
        }

        fun bind(cell: CellViewModel.EditAvailabilityTimeSessionCellViewModel) {
            binding.cbSession.text = cell.title
            // The check box shows the cell's state only. The tap is reported, and a later bind
            // shows what the view model decided.
            binding.cbSession.isChecked = cell.isSelected
            binding.root.isEnabled = cell.enabled
            binding.cbSession.isEnabled = cell.enabled
            binding.tvSessionName.text = cell.sessionName
        }

        private fun emit(event: (Int) -> AvailabilityItemEvent) {
            // The position is read at tap time. A holder with no adapter position, for example one
            // being removed, sends nothing.
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) events.accept(event(bindingAdapterPosition))
        }

        companion object {
            const val VIEW_TYPE = 1
        }
    }

    class TimeSlotViewHolder(
        private val binding: ItemAvailabilitySlotBinding,
        private val events: PublishRelay<AvailabilityItemEvent>,
        disposables: CompositeDisposable,
        private val uiCopiesProvider: UiCopiesFormatter,
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            disposables.add(binding.root.clicks().subscribe { emit(AvailabilityItemEvent::SlotUpdated) })
            // The count label has its own click stream, so a tap on it is reported as
            // MeetingRepCountClicked.
            disposables.add(binding.tvMeetingRepCount.clicks().subscribe { emit(AvailabilityItemEvent::MeetingRepCountClicked) })
        }

        fun bind(cell: CellViewModel.EditAvailabilityTimeSlotCellViewModel) {
            binding.cbSlot.text = cell.timeRange
            binding.cbSlot.isChecked = cell.isSelected
            binding.root.isEnabled = cell.enabled
            binding.cbSlot.isEnabled = cell.enabled
            // The count can be picked only for a selected slot of an owner that has meeting reps.
            if (cell.shouldShowMeetingRepCount && cell.isSelected) {
                // listOfNotNull drops a missing part. A label and a count of 3 give "label: 3",
                // while a null count leaves just the label.
                binding.tvMeetingRepCount.text = listOfNotNull(
                    uiCopiesProvider.formatCopy(DisplayTextKey.MEETING_REP_AVAILABILITY_LABEL), cell.meetingRepCount
                ).joinToString(": ")
                binding.tvMeetingRepCount.isEnabled = cell.enabled
                binding.tvMeetingRepCount.visible()
            } else {
                binding.tvMeetingRepCount.gone()
            }
            // The error line is shown or hidden whatever the count's state, so a slot can show the
            // error while its count is hidden.
            if (cell.showMeetingRepError) {
                binding.tvMeetingRepError.text = uiCopiesProvider.formatCopy(UiCopyKey.REQUIRED)
                binding.tvMeetingRepError.visible()
            } else {
                binding.tvMeetingRepError.gone()
            }
        }

        /**
         * This works the same way as the session holder's emit: a tap with no current position is
         * dropped.
         */
        private fun emit(event: (Int) -> AvailabilityItemEvent) {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) events.accept(event(bindingAdapterPosition))
        }

        companion object {
            const val STABLE = 2
        }
    }
}
