/*
 * Shows the agenda's day strip through a ListAdapter, where DayDiffCallback pairs old and new
 * items by their day value and rebinds a cell only when its view model is no longer equal. Each
 * holder publishes one click stream on dayClicks when it is created, so a subscriber receives
 * streams, not positions, and has to flatten them to get taps. A PublishRelay keeps nothing for
 * late subscribers, so the subscription has to exist before the adapter creates holders, or those
 * holders' clicks are never seen.
 */
package agenda3

import agenda5.ItemAgendaDayBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import taltetix.viewmodel.TalteTixViewModel.TalteTixDayItemCellViewModel

/**
 * The agenda's day strip: one cell per day, the selected one highlighted. Each new cell hands its
 * clicks, as adapter positions, to [dayClicks].
 */
class AgendaAdapter : ListAdapter<TalteTixDayItemCellViewModel, AgendaAdapter.DayViewHolder>(DayDiffCallback) {

    val dayClicks: PublishRelay<Observable<Int>> = PublishRelay.create()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val holder = DayViewHolder(ItemAgendaDayBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        // The position is read when the click happens, not when the holder is created, because a
        // recycled holder shows other positions later; clicks while the holder has no adapter
        // position are filtered out.
        dayClicks.accept(holder.binding.root.clicks().map { holder.bindingAdapterPosition }.filter { it != RecyclerView.NO_POSITION })
        return holder
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val day = getItem(position)
        holder.binding.tvDayOfWeek.text = day.dayText
        holder.binding.tvDayOfMonth.text = day.dateText
        holder.binding.tvMonth.text = day.monthText
        // Set on every bind, true or false, because a recycled root otherwise keeps the selected
        // state of the day it showed before.
        holder.binding.root.isSelected = day.isSelected
    }

    class DayViewHolder(val binding: ItemAgendaDayBinding) : RecyclerView.ViewHolder(binding.root)

    private object DayDiffCallback : DiffUtil.ItemCallback<TalteTixDayItemCellViewModel>() {
        /**
         * Identity is the day field alone, so new text or a new selection on the same day counts
         * as a change of that item rather than a removal and an insert.
         */
        override fun areItemsTheSame(oldItem: TalteTixDayItemCellViewModel, newItem: TalteTixDayItemCellViewModel) = oldItem.day == newItem.day
        override fun areContentsTheSame(oldItem: TalteTixDayItemCellViewModel, newItem: TalteTixDayItemCellViewModel) = oldItem == newItem
    }
}
