package app.allevents

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.show
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import ui.binding.ItemEventBinding

/**
 * Adapter that renders the event list.
 */
class EventTimelineAdapter : ListAdapter<AllEventItemViewModel, EventTimelineAdapter.EventViewHolder>(EventItemDiffCallback()) {

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {

        val item = getItem(position)

        holder.eventNameView.text = item.eventName

        // Views are shown when timelineLabel is set and hidden otherwise, so a recycled holder
        // does not keep a label from an earlier item.
        if (item.timelineLabel != null) {
            holder.timelineView.text = item.timelineLabel
            holder.timelineView.show()
            holder.dateIcon.show()
        } else {
            holder.timelineView.visibility = View.GONE
            holder.dateIcon.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {

        val binding = ItemEventBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return EventViewHolder(binding)
    }

    inner class EventViewHolder(binding: ItemEventBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val eventNameView = binding.tvEventName
        val timelineView = binding.tvProgramTimeline
        val dateIcon = binding.ivDateIcon

        /**
         * Passes the throttled positions of clicks on this
         * item into the relay.
         */
        init {
            // throttleFirst lets one click through per 500 ms, and the position is read at click
            // time because it can change after binding.
            val positions = binding.root.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .map { bindingAdapterPosition }
                .filter { it != RecyclerView.NO_POSITION }

            // Each view holder adds its stream once, at creation.
            positionRelay.accept(positions)
        }
    }

    /**
     * Relay of the click position streams of the view holders.
     */
    val positionRelay: PublishRelay<Observable<Int>> = PublishRelay.create()
    /**
     * Consumers subscribe here to receive the clicked positions from all view holders.
     */
    val positionObservable: Observable<Observable<Int>> = positionRelay.hide()

    companion object {
        const val VIEW_TYPE = 0
    }
}
