/*
 * Shows a list of ContactItem participant rows, diffs updates with ParticipantDiffCallback and
 * binds each row through bindParticipant. When a view holder is created, it builds a throttled
 * click stream of its adapter position and publishes it, wrapped in ParticipantCallBack, on the
 * callbacks relay. The relay does not replay, so only subscribers already attached when holders
 * are created receive those streams.
 */
package app.participants.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ParticipantViewBinding
import app.event.model.ContactItem
import app.ui.listeners.hide
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class ParticipantAdapter : ListAdapter<ContactItem, RecyclerView.ViewHolder>(ParticipantDiffCallback()) {
    val callbacks: PublishRelay<ParticipantCallBack> = PublishRelay.create()
    val participantClicks = callbacks.hide()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ParticipantViewHolder).also {
            val item = getItem(position)
            holder.binding.bindParticipant(
                item
            )
            // Runs after bindParticipant, so the details icon stays hidden even for enabled items.
            holder.binding.ivDetails.hide()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ParticipantViewHolder(
        ParticipantViewBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.participant_view, parent, false)
        )
    )

    inner class ParticipantViewHolder(val binding: ParticipantViewBinding) : RecyclerView.ViewHolder(binding.root){
        // Nothing subscribes here; the row starts reporting clicks only once a consumer subscribes
        // to the wrapped observable.
        init {
            // Throttled clicks on the row, emitted as the holder's position while it is still bound
            binding.root.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
                .filter { adapterPosition != RecyclerView.NO_POSITION }
                .map { adapterPosition }
                .observeOn(AndroidSchedulers.mainThread())
                .let(::ParticipantCallBack)
                .also(callbacks::accept)
        }
    }

    companion object ITEM_TYPE {
        const val ITEM_TYPE = 0
    }
}
