/*
 * Shows a row of detail tabs from TalteTixDetailTabCellViewModel items, each with a title and a
 * bottom selector that is visible only for the selected item. When a view holder is created, it
 * pushes a throttled stream of its own click positions into tabSubject. Consumers of tabItems
 * therefore receive one inner Observable per holder and must merge or flatten these streams to get
 * tab clicks. Because PublishRelay does not replay, only subscribers present when a holder is
 * created receive that holder's stream.
 */
package agenda.detail

import agenda.items.TalteTixDetailTabCellViewModel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.hide
import app.ui.listeners.show
import beyondordinary.events.mobile.possible.R
import beyondordinary.events.mobile.possible.databinding.ItemTalteTixDetailTabBinding
import com.google.android.material.textview.MaterialTextView
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable

class TalteTixDetailTabAdapter :
    ListAdapter<TalteTixDetailTabCellViewModel, TalteTixDetailTabAdapter.TabViewHolder>(
        TalteTixDetailTabDiffCallback()
    ) {

    inner class TabViewHolder(binding: ItemTalteTixDetailTabBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val tabTitle: MaterialTextView
        val bottomSelector: View

        init {
            tabTitle = binding.tvTabTitle
            bottomSelector = binding.vBottomSelector
            // Throttled root clicks, mapped to this holder's position while it is still bound.
            tabSubject.accept(
                binding.root.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS).filter { bindingAdapterPosition != -1 }
                .map { bindingAdapterPosition })
        }
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        val item = getItem(position)
        holder.tabTitle.text = item.title
        // The selector is set explicitly in both branches because a recycled holder keeps the
        // visibility from its previous item.
        if (item.selected) {
            holder.bottomSelector.show()
        } else {
            holder.bottomSelector.hide()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        return TabViewHolder(
            ItemTalteTixDetailTabBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.item_event_agenda_detail_tab, parent, false)
            )
        )
    }

    val tabSubject: PublishRelay<Observable<Int>> = PublishRelay.create()
    /**
     * hide() exposes the relay as a plain Observable, so callers cannot push streams into it.
     */
    val tabItems: Observable<Observable<Int>> = tabSubject.hide()

}
