/*
 * Shows time zones as radio buttons and exposes their clicks through a relay of streams. Each view
 * holder, when created, pushes its own throttled stream of adapter positions into selections, so
 * subscribers must flatten the inner observables. Binding sets each button's checked state from
 * the item's selected flag, so a selection change shows only after a new list is submitted.
 */
package timezone

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norrovan.timezone.databinding.TzViewRadioSelectorBinding
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import com.google.android.material.radiobutton.MaterialRadioButton
import io.reactivex.rxjava3.core.Observable
import com.jakewharton.rxrelay3.PublishRelay
import java.util.concurrent.TimeUnit

class TimezoneAdapter : ListAdapter<TimezoneItemViewModel, RecyclerView.ViewHolder>(TimezoneDiffCallback()) {
   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val binding = TzViewRadioSelectorBinding.bind(
         LayoutInflater.from(parent.context).inflate(R.layout.tz_view_radio_selector, parent, false)
      )
      return TimezoneViewHolder(binding)
   }

   override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
      val item = getItem(pos)
      // The cast holds because onCreateViewHolder creates only TimezoneViewHolder instances.
      val viewHolder = holder as TimezoneViewHolder
      viewHolder.radioButton.isChecked = item.selected
      viewHolder.radioButton.text = "${item.eventTimeZone.abbreviation} - ${item.eventTimeZone.description}"
   }

   /**
    * Click relay that will emit the index of the item.
    */
   val selections = PublishRelay.create<Observable<Int>>()

   /**
    * Simple VH that binds to tz_view_radio_selector
    */
   inner class TimezoneViewHolder(binding: TzViewRadioSelectorBinding) : RecyclerView.ViewHolder(binding.root) {
      val radioButton: MaterialRadioButton = binding.rbRadioSelector

      // This runs once per holder rather than per bind, and it reads the position at click time.
      // Clicks within 500 ms of an accepted one are dropped, as are clicks made while the holder
      // has no position.
      init {
         selections.accept(binding.root.clicks()
             .throttleFirst(500, TimeUnit.MILLISECONDS)
             .map { bindingAdapterPosition }
             .filter { it != RecyclerView.NO_POSITION }
         )
      }
   }

   companion object {
      const val VIEW_TYPE = 0
   }
}
