package app.participants.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ParticipantViewBinding
import app.event.model.ContactItem
import app.ui.listeners.hide
import beyondordinary.events.mobile.possible.R
import c5.x
import gg.c_2
import lt.a_2
import ut.j_2
import ut.n_2
import ut.q_2
import java.util.concurrent.TimeUnit

/**
 * Rows are compared by whole-item equality, so any field change replaces the row.
 */
class ParticipantAdapter : ListAdapter<ContactItem, RecyclerView.ViewHolder>(ParticipantDiffCallback()) {
    /**
     * Each new view holder publishes its click stream here; participantClicks flattens them.
     */
    val callbacks: c_2<ParticipantCallBack> = c_2();
    val participantClicks = n_2(callbacks)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ParticipantViewHolder).also {
            val item = getItem(position)
            holder.binding.bindParticipant(
                item
            )
            // Always hidden after binding, overriding the isEnabled choice made in
            // bindParticipant.
            holder.binding.ivDetails.hide()
        }

    }

    /**
     * Every row uses the same layout; viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ParticipantViewHolder(
        ParticipantViewBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.participant_view, parent, false)
        )
    )

    /**
     * Inner so the holder can reach the adapter's callbacks relay.
     */
    inner class ParticipantViewHolder(val binding: ParticipantViewBinding) : RecyclerView.ViewHolder(binding.root){
        init {
            // Throttled clicks on the row, emitted as the holder's position while it is still bound
            q_2(
                j_2(binding.root.x().o(500, TimeUnit.MILLISECONDS)) {
                    // A click arriving after the holder is unbound has no position and is dropped.
                    E() != RecyclerView.NO_POSITION
                }
            ) {
                // Position is read at click time, so it follows moves made by list diffs.
                E()
            }
                .l(a_2.a()
                )
                .let(::ParticipantCallBack)
                .also(callbacks::a)
        }
    }

    companion object ITEM_TYPE {
        const val ITEM_TYPE = 0
    }
}
