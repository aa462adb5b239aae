/*
 * Turns one role-info tap into an InfoClicked event on the adapter's relay.
 */
package acceptreject2

import acceptreject2.ParticipantAdapter.ParticipantViewHolder
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemParticipantDetailBinding
import com.jakewharton.rxrelay3.PublishRelay

class RoleInfoClickHandler(
    private val holder: ParticipantViewHolder,
    private val callback: PublishRelay<ParticipantEvent>,
    private val binding: ItemParticipantDetailBinding
) : Function1<Unit, Unit> {
    override fun invoke(p1: Unit) {
        // The position is read at tap time. NO_POSITION means the holder is not bound to an
        // adapter item, so the tap is dropped.
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
            callback.accept(ParticipantEvent.InfoClicked(holder.bindingAdapterPosition, binding.ivRoleInfo.id))
        }
    }

}
