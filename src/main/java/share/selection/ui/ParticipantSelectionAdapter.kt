/*
 * Shows each ShareSelectionItemViewModel as a row with its name and a checkbox, and uses
 * ShareSelectionDiffCallback to work out list updates. Each row's clicks go through an Rx chain to
 * onParticipantClick as a row position. Every subscription is added to the CompositeDisposable
 * passed in, so whoever owns that container ends them.
 */
package share.selection.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import beyondordinary.events.mobile.possible.R
import io.reactivex.rxjava3.disposables.CompositeDisposable
import zensaren.ItemShareSelectionParticipantBinding
import io.reactivex.rxjava3.internal.functions.Functions
import com.jakewharton.rxbinding4.view.clicks
import java.util.concurrent.TimeUnit
import observers.ConsumerObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

internal class ParticipantSelectionAdapter(
    private val disposables: CompositeDisposable,
) : ListAdapter<ShareSelectionItemViewModel, ParticipantSelectionAdapter.ParticipantViewHolder>(ShareSelectionDiffCallback()) {

    /**
     * Receives the bound adapter position of the tapped row, and clicks are dropped while it is
     * null.
     */
    var onParticipantClick: ((position: Int) -> Unit)? = null

    class ParticipantViewHolder(
        binding: ItemShareSelectionParticipantBinding,
        adapter: ParticipantSelectionAdapter,
    ) : RecyclerView.ViewHolder(binding.root) {

        val name = binding.tvShareSelectionParticipantName
        val checkBox = binding.cbShareSelectionParticipantCheckbox

        companion object {
            const val VIEW_TYPE = 0
        }

        init {
            // Ignore taps repeated within 500 ms and taps on a holder that has no position
            val clicks = binding.root.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
                .filter { bindingAdapterPosition != RecyclerView.NO_POSITION }
            // Reads bindingAdapterPosition when the click arrives, not when the holder is built,
            // because holders are reused for other rows.
            val observer = ConsumerObserver<Unit>(
                { adapter.onParticipantClick?.invoke(bindingAdapterPosition) },
                Functions.ON_ERROR_MISSING
            )
            clicks.observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
            // One subscription is made per holder, not per bind, so the container grows with the
            // number of holders created and is cleared only by its owner.
            adapter.disposables.add(observer)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantViewHolder {
        val binding = LayoutInflater.from(parent.context).inflate(
            R.layout.item_share_selection_participant, parent, false
        ).run { ItemShareSelectionParticipantBinding.bind(this) }
        return ParticipantViewHolder(binding, this)
    }

    override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
        val item = getItem(position)

        holder.name.text = item.name

        // A row counts as selected once it has a share id, so a null selectionSharedId leaves the
        // box unchecked.
        val isChecked = item.selectionSharedId != null

        holder.checkBox.setChecked(isChecked)
    }
}
