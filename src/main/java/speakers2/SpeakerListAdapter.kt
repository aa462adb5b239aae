/*
 * Shows SpeakerItemViewModel rows in a RecyclerView and reports clicks as Rx streams instead of
 * listener callbacks. ListAdapter diffs lists with FavoriteDiffCallback. Payload binds only
 * animate the star and note icons, while full binds redraw the participant row and both icons.
 * Each view holder pushes three ItemAction streams into stateRelay when it is created. Consumers
 * read them from stateStream and must subscribe to each inner Observable to receive positions. A
 * PublishRelay does not replay, so anything that subscribes after holders exist misses their
 * streams.
 */
package speakers2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import actionsconfig.setFavouriteState
import actionsconfig.setNoteState
import app.list.bindActions
import app.participants.ui.bindParticipant
import app.registration.FavoriteDiffCallback
import app.registration.FavoriteItem
import beyondordinary.events.mobile.possible.R
import beyondordinary.events.mobile.possible.databinding.ItemSpeakerBinding
import java.util.concurrent.TimeUnit
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import speakers.SpeakerItemViewModel
import com.jakewharton.rxbinding4.view.clicks

class SpeakerListAdapter(
    callback: () -> Boolean
) : ListAdapter<SpeakerItemViewModel, SpeakerListAdapter.SpeakerViewHolder>(FavoriteDiffCallback(callback)) {

    /**
     * Emits ItemActions, not clicks: each created holder adds three, so 10 created holders produce
     * 30 actions.
     */
    val stateRelay = PublishRelay.create<ItemAction>()
    /**
     * hide() exposes the relay as a plain Observable, so outside code cannot call accept on it.
     */
    val stateStream = stateRelay.hide()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpeakerViewHolder {
        return SpeakerViewHolder(ItemSpeakerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * An empty payload list means a full rebind. Otherwise each payload string is applied in
     * order, and unrecognised payloads are ignored.
     */
    override fun onBindViewHolder(holder: SpeakerViewHolder, position: Int, payloads: List<Any?>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Payload handling reads isFavorite and hasNote, so the item at this position must
            // also be a FavoriteItem.
            val item = getItem(position) as FavoriteItem
            payloads.forEach { payload ->
                when (payload) {
                    "FavoriteChanged" -> {
                        holder.binding.ilActions.setFavouriteState(
                            item.isFavorite,
                            holder.scaleOutAnimation,
                            holder.scaleInAnimation
                        )
                    }
                    "NoteChanged" -> {
                        holder.binding.ilActions.setNoteState(
                            item.hasNote,
                            holder.scaleOutAnimation,
                            holder.scaleInAnimation
                        )
                    }
                    "FavoriteAndNoteChanged" -> {
                        // A combined payload updates both icons, favourite first, and both use the
                        // holder's shared pair of animations.
                        holder.binding.ilActions.setFavouriteState(
                            item.isFavorite,
                            holder.scaleOutAnimation,
                            holder.scaleInAnimation
                        )
                        holder.binding.ilActions.setNoteState(
                            item.hasNote,
                            holder.scaleOutAnimation,
                            holder.scaleInAnimation
                        )
                    }
                }
            }
        }
    }

    /**
     * Full bind: favourite state comes from a non-empty bookmark and note state from a non-empty
     * note; for example, bookmark null and note "hi" gives (false, true).
     */
    override fun onBindViewHolder(holder: SpeakerViewHolder, position: Int) {
        val item = getItem(position) as SpeakerItemViewModel
        val binding = holder.binding

        binding.siItem.bindParticipant(item)
        binding.ilActions.apply {
            bindActions(
                !item.info.speakerInfo.bookmark.isNullOrEmpty(),
                !item.info.speakerInfo.note.isNullOrEmpty()
            )
        }
    }

    inner class SpeakerViewHolder(
        val binding: ItemSpeakerBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Both animations are loaded once per holder and reused by every payload update on it.
         */
        val scaleInAnimation = AnimationUtils.loadAnimation(itemView.context, R.anim.scale_in_fade)
        val scaleOutAnimation = AnimationUtils.loadAnimation(itemView.context, R.anim.scale_out_fade)

        /**
         * The card, star and note clicks below are each throttled to the first tap per 500 ms, so
         * taps at 0, 200 and 600 ms yield two events. Clicks are dropped while the holder has no
         * adapter position, moved to the main thread and mapped to the position read at that
         * moment.
         */
        init {
            binding.siItem.apply {
                // Making the inner participant view non-clickable and removing its foreground lets
                // touches reach itemView, whose clicks form the card stream.
                root.isClickable = false
                root.foreground = null
            }

            // Each click stream is published once through the relay and emits the holder's position

            // Card click action
            stateRelay.accept(
                ItemAction.CardClick(
                    itemView.clicks()
                        .throttleFirst(500L, TimeUnit.MILLISECONDS)
                        .filter { bindingAdapterPosition != POSITION_NONE }
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { bindingAdapterPosition }
                )
            )

            // Star click action
            stateRelay.accept(
                ItemAction.StarClick(
                    binding.ilActions.ivStar
                        .clicks()
                        .throttleFirst(500L, TimeUnit.MILLISECONDS)
                        .filter { bindingAdapterPosition != POSITION_NONE }
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { bindingAdapterPosition }
                )
            )

            // Note click action
            stateRelay.accept(
                ItemAction.NoteClick(
                    binding.ilActions.ivNote
                        .clicks()
                        .throttleFirst(500L, TimeUnit.MILLISECONDS)
                        .filter { bindingAdapterPosition != POSITION_NONE }
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { bindingAdapterPosition }
                )
            )
        }
    }

    companion object {
        /**
         * Equals RecyclerView.NO_POSITION, which bindingAdapterPosition returns for a holder that
         * is not bound to an item.
         */
        private const val POSITION_NONE = -1
    }
}
