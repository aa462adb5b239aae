package app.melretix

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemCymeLixBinding
import app.meeting.participant.MelreTixInfo
import app.meeting.participant.MelreTixItem
import com.jakewharton.rxrelay3.PublishRelay
import app.ui.listeners.hide
import app.ui.listeners.show
import beyondordinary.events.mobile.possible.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.cymelix.data.MeetingColleague
import com.norrovan.cymelix.data.MeetingRep
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey

/**
 * Adapter for displaying and managing a list of meeting participants.
 *
 * Participants that are already added show a "REMOVE" (colleague) or "UNASSIGN" (rep) button.
 * Other participants show an "ADD" (colleague) or "ASSIGN" (rep) button, which is only visible
 * while the item is selected.
 *
 * Item changes are determined by [ColleagueDiffCallback].
 *
 * @property uiCopiesProvider Provider for UI text copies.
 * @property disposable A [CompositeDisposable] holding the subscriptions for the action button clicks.
 */
class CymeLixAdapter(
    private val uiCopiesProvider: UiCopiesFormatter,
    private val disposable: CompositeDisposable
) : ListAdapter<MelreTixItem, CymeLixAdapter.ViewHolder>(ColleagueDiffCallback()) {

    /**
     * Relay used to emit click events from any item's action button.
     * It emits the [MelreTixItem] that was clicked.
     */
    val clickRelay: PublishRelay<MelreTixItem> = PublishRelay.create()


    /**
     * Binds the data for a specific [MelreTixItem] to the ViewHolder.
     * @param holder The ViewHolder to bind.
     * @param position The position of the item in the list.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Get the current item data.
        val item = getItem(position)
        // Every branch below sets text, colour, stroke and visibility, because recycled holders
        // keep whatever the previous item left on the button.
        val data: MelreTixInfo = item.info

        // Set the participant's name and email in the TextViews.
        holder.participantName.text = data.displayName
        // The email is shown in the view named jobTitle.
        holder.jobTitle.text = data.email

        // Configure the Action Button based on whether the participant is already added.
        if (data.isRepresentative) {
            // The button's purpose is REMOVAL.
            when (data) {
                is MeetingColleague -> holder.actionButton.setText(uiCopiesProvider.formatCopy(UiCopyKey.REMOVE))
                is MeetingRep -> holder.actionButton.setText(uiCopiesProvider.formatCopy(UiCopyKey.UNASSIGN))
            }

            // Style it as a red "Remove" button.
            holder.actionButton.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT))
            // Colleagues and reps that are already added share the red styling; only the label
            // differs.
            holder.actionButton.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.video_red))
            holder.actionButton.setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.context, R.color.video_red)))
            // Stroke width is zero in every branch, so the stroke colour set here has no visible
            // border.
            holder.actionButton.setStrokeWidth(0)

            // Already added participants always show the button, whatever their selection state.
            holder.actionButton.show()
        } else {
            // The button's purpose is SELECTION.
            // Set the text based on whether it's a colleague or a rep.
            when (data) {
                is MeetingColleague -> holder.actionButton.setText(uiCopiesProvider.formatCopy(UiCopyKey.ADD))
                is MeetingRep -> holder.actionButton.setText(uiCopiesProvider.formatCopy(UiCopyKey.ASSIGN))
            }

            // Style the button and its visibility based on whether the item is currently selected.
            if (item.isSelected) {

                // For participants not yet added, the button is visible only while the item is
                // selected.
                holder.actionButton.show()
                holder.actionButton.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT))
                holder.actionButton.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.blue_580))
                holder.actionButton.setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.context, R.color.blue_580)))
                holder.actionButton.setStrokeWidth(0)
            } else {
                // Colours are still reset while hidden so the button is neutral when a later bind
                // shows it.
                holder.actionButton.hide()
                holder.actionButton.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT))
                holder.actionButton.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.grey_90))
                holder.actionButton.setStrokeColor(ColorStateList.valueOf(Color.TRANSPARENT))
                holder.actionButton.setStrokeWidth(0)
            }
        }
    }

    /**
     * Inflates the item layout and creates a [ViewHolder].
     * @param parent The ViewGroup into which the new View will be added.
     * @param viewType The view type of the new View.
     * @return A new [ViewHolder] that holds a View of the given view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val binding = ItemCymeLixBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Provides a reference to the views for each data item.
     * Clicks on the action button are forwarded to [clickRelay].
     */
    inner class ViewHolder(binding: ItemCymeLixBinding) : RecyclerView.ViewHolder(binding.root) {
        // Holds reference to the participant's name TextView.
        val participantName: MaterialTextView = binding.tvParticipantName

        // Holds reference to the participant's email/job title TextView.
        val jobTitle: MaterialTextView = binding.tvJobTitle

        // Holds reference to the button that can be either an "Add" or "Remove" button.
        val actionButton: MaterialButton = binding.btnAction

        /**
         * One subscription per holder, created once and kept for the holder's lifetime; it is
         * added to the shared disposable, so it ends only when that container is cleared.
         */
        init {
            // Set up the click listener.
            // We use .throttleFirst to prevent rapid, multiple clicks.
            // The action is to emit the item at this holder's position to the [clickRelay].
            disposable += actionButton.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    // The item is looked up at click time rather than captured at bind time, so a
                    // rebound holder emits its current item.
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION) clickRelay.accept(getItem(bindingAdapterPosition))
                }
        }
    }

}
