/*
 * Shows date header rows and selectable time slot rows in a RecyclerView, diffing list updates
 * with an identity-based callback. Each item reports its own view type, which onCreateViewHolder
 * maps to a header or slot holder, and binding hands the item to that holder. Taps on slot rows
 * are throttled, turned into position events and pushed through one relay that outside code
 * observes. Every click subscription goes into the disposables container passed in by the caller,
 * so clearing that container stops click delivery.
 */
package activityselection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.sellano.SellaNoTimeSlotItem
import app.sellano.SellaNoTimeSlotItem.SellaNoTimeSlotCellViewModel
import app.sellano.SellaNoTimeSlotItem.SellaNoTimeSlotHeaderCellViewModel
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.operators.observable.ObservableHide
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.ui.state.IdentifiableDiffCallback
import com.jakewharton.rxbinding4.view.clicks
import beyondordinary.events.mobile.possible.databinding.ItemTimeSlotHeaderBinding
import beyondordinary.events.mobile.possible.databinding.ItemTimeSlotSelectBinding
import java.util.concurrent.TimeUnit

class TimeSlotAdapter(
    val disposables: CompositeDisposable
) : ListAdapter<SellaNoTimeSlotItem, ViewHolder>(
    IdentifiableDiffCallback()
) {
    /**
     * One relay is shared by every slot holder; it keeps no state, so events pushed while nobody
     * subscribes are dropped.
     */
    val clickRelay = PublishRelay.create<TimeSlotEvent>()

    /**
     * Read-only view of the relay, so outside code can observe clicks but cannot push events of
     * its own.
     */
    val clickEvents = ObservableHide<TimeSlotEvent>(clickRelay)

    override fun getItemViewType(position: Int): Int {
        return getItem(position).getViewType()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder as TimeSlotViewHolder).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Codes 101 and 102 must match what items return from getViewType; any other value throws
        // IllegalArgumentException.
        return when (viewType) {
            // date header row
            101 ->
                HeaderViewHolder(
                    binding = ItemTimeSlotHeaderBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            // selectable time slot row
            102 ->
                SlotViewHolder(
                    binding = ItemTimeSlotSelectBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    ),
                    clickRelay = clickRelay,
                    disposables = disposables
                )
            else -> throw IllegalArgumentException("not supported")
        }
    }

    abstract class TimeSlotViewHolder(
        itemView: View
    ) : ViewHolder(itemView) {
        abstract fun bind(
            item: SellaNoTimeSlotItem
        )
    }

    class HeaderViewHolder(
        val binding: ItemTimeSlotHeaderBinding
    ) : TimeSlotViewHolder(binding.root) {
        override fun bind(
            item: SellaNoTimeSlotItem
        ) {
            // A header holder given a non-header item returns early and keeps its previous text.
            if (item !is SellaNoTimeSlotHeaderCellViewModel)
                return
            binding.tvDate.text = item.dayDisplayable
        }
    }

    class SlotViewHolder(
        val binding: ItemTimeSlotSelectBinding,
        val clickRelay: PublishRelay<TimeSlotEvent>,
        disposables: CompositeDisposable
    ) : TimeSlotViewHolder(binding.root) {
        init {
            // Subscribed once per holder at creation, not per bind. throttleFirst keeps only the
            // first tap in each 500 ms window, e.g. taps at 0, 200 and 600 ms give events at 0 and
            // 600. The filter drops taps on a row with no adapter position, such as one being
            // removed.
            disposables.add(
                binding.root.clicks()
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .filter { bindingAdapterPosition != RecyclerView.NO_POSITION }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // The event carries the adapter position rather than the item, so it
                        // indexes into the list as currently shown.
                        clickRelay.accept(
                            TimeSlotEvent.InterestLevelClicked(bindingAdapterPosition)
                        )
                    }
            )
        }

        override fun bind(
            item: SellaNoTimeSlotItem
        ) {
            // Same guard as the header: a mismatched item leaves the text and checkbox as they
            // were.
            if (item !is SellaNoTimeSlotCellViewModel)
                return
            binding.tvValue.text = item.timeSlotDisplayable
            // The checkbox only mirrors item.selected; a tap does not change it here, only a
            // rebind with an updated item does.
            binding.cbSelectedCheckBox.isChecked = item.selected
        }

        companion object {
            val type = 0
        }
    }

}
