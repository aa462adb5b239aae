/*
 * Renders a list of organisation and attendee cells in a RecyclerView, choosing a row layout from
 * each model's view type and reporting taps through one relay. Each view holder, when created,
 * pushes one click stream per tappable view into the relay. A subscriber to actionStream must then
 * subscribe to that inner stream to receive adapter positions. Because a PublishRelay only
 * delivers items accepted after subscription, actionStream must be subscribed before any holder is
 * created. The sticky-header interfaces read the same current list that is bound.
 */
package app.attendees.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norrovan.core.platformutils.stickyheaders.ItemsProvider
import com.norrovan.core.platformutils.stickyheaders.SpanProvider
import app.attendee.AttendeeCellModel
import app.imageloader.ImageLoader
import app.participants.ui.bindParticipant
import databinding.AttendeeItemBinding
import databinding.AttendeeOrgItemBinding
import app.ui.listeners.hide
import app.ui.listeners.show
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import com.jakewharton.rxrelay3.PublishRelay
import text.utils.dpToPx

/**
 * Diffs use AttendeeDiffCallback2, so a row is rebound when its id matches but the data no longer
 * compares equal.
 */
class AttendeeListAdapter : ListAdapter<AttendeeCellModel, AttendeeListAdapter.ItemViewHolder>(AttendeeDiffCallback2()),
    ItemsProvider, SpanProvider {

    /**
     * Receives one click Observable per tappable view of each holder, not individual clicks.
     * Nothing in the adapter subscribes to these inner streams, so taps reach no one until a
     * consumer of actionStream subscribes to them.
     */
    val actionRelay: PublishRelay<AttendeeAction> = PublishRelay.create()
    /**
     * Read-only view of the relay, so callers can observe actions but cannot push their own.
     */
    val actionStream: Observable<AttendeeAction> = actionRelay.hide()

    /**
     * Organisation rows span the whole grid width while attendee rows take one span. A position at
     * or past the list end, such as 5 in a five-item list, returns false instead of calling
     * getItem out of range.
     */
    override fun isFullSpan(position: Int): Boolean {
        return if (position < currentList.size) {
            val item = getItem(position)
            item.isOrganization
        } else false
    }

    /**
     * Exposes the current list as it stands, so the sticky-header helper sees the same items and
     * order that are bound.
     */
    override fun getItems(): List<Any> {
        return currentList
    }

    /**
     * The model supplies its own view type, which onCreateViewHolder must recognise; any value
     * other than 101 or 102 makes holder creation throw.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * With no payloads this binds fully. With payloads both holder types still rebind the whole
     * cell, so a payload only changes which method runs.
     */
    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val item = getItem(position)
        if (payloads.isEmpty()) {
            holder.bind(item)
        } else {
            holder.bindPayloads(payloads, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // 101 is an organisation row, 102 an attendee row
        return when (viewType) {

            101 -> {
                val binding = AttendeeOrgItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                OrgViewHolder(binding)
            }
            102 -> {
                val attendeeItemBinding = AttendeeItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                AttendeeViewHolder(attendeeItemBinding)
            }
            else -> {
                // Throwing here surfaces a model whose view type has no layout, rather than
                // showing a blank row.
                throw IllegalStateException("Unknown view tye $viewType")
            }
        }
    }

    /**
     * Common base that lets the adapter bind either row type through one holder type.
     */
    abstract class ItemViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        abstract fun bind(item: AttendeeCellModel)
        abstract fun bindPayloads(
            payloads: List<Any>,
            item: AttendeeCellModel
        )
    }

    inner class AttendeeViewHolder internal constructor(
        private val binding: AttendeeItemBinding
    ) : ItemViewHolder(binding.container) {

        override fun bind(item: AttendeeCellModel) {
            // The cast holds only if the model's view type was 102; an organisation model bound
            // here throws ClassCastException.
            val cell = item as AttendeeCellModel.AttendeeCellViewModel
            val participantBinding = binding.shortListIcon
            // The shared bindParticipant helper draws the participant view; this holder handles
            // only the two icons.
            participantBinding.bindParticipant(cell)
            val errorViewBinding = binding.noteIcon
            val favoriteImage = errorViewBinding.errorText
            // Both branches set an image, so a recycled holder never keeps the previous row's
            // bookmark state.
            if (cell.isFavourite) {
                favoriteImage.setImageResource(R.drawable.ic_bookmark)
            } else {
                favoriteImage.setImageResource(R.drawable.ic_bookmark_border)
            }
            val noteImage = errorViewBinding.errorImage
            // As with the bookmark, both branches set an image so the note state of a recycled row
            // does not leak into the new one.
            if (cell.hasNote) {
                noteImage.setImageResource(R.drawable.ic_note_filled)
            } else {
                noteImage.setImageResource(R.drawable.ic_note)
            }
        }

        override fun bindPayloads(payloads: List<Any>, item: AttendeeCellModel) {
            bind(item)
        }

        /**
         * Runs once per holder, not per bind, so each holder creates its two click streams a
         * single time. Those streams then serve whichever row the holder is later bound to.
         */
        init {
            val participantBinding = binding.shortListIcon
            // Turns off click handling and the ripple foreground of the participant view, so taps
            // on it do nothing.
            participantBinding.root.isClickable = false
            participantBinding.root.foreground = null
            val errorViewBinding = binding.noteIcon
            // Drops repeat taps within 500 ms and discards taps while the holder has no adapter
            // position (-1). The position is then read at tap time on the main thread, so it stays
            // correct after the list shifts.
            errorViewBinding.errorImage.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .filter { adapterPosition != -1 }
                .observeOn(AndroidSchedulers.mainThread())
                .map { adapterPosition }
                .also { observable ->
                    actionRelay.accept(AttendeeAction.NoteClick(observable))
                }
            // Same pipeline as the note icon, but wrapped as a Bookmark action.
            errorViewBinding.errorText.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .filter { adapterPosition != -1 }
                .observeOn(AndroidSchedulers.mainThread())
                .map { adapterPosition }
                .also { observable ->
                    actionRelay.accept(AttendeeAction.Bookmark(observable))
                }
        }
    }

    inner class OrgViewHolder internal constructor(private val binding: AttendeeOrgItemBinding) :
        ItemViewHolder(binding.root) {
        /**
         * Four dp converted to pixels once per holder; the fraction is truncated, so 10.5 px
         * becomes 10.
         */
        private val paddingPx: Int = dpToPx(4f).toInt()

        init {
            // The whole organisation row is the tap target, and each tap yields the row's position
            // at that moment.
            binding.root.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .filter { adapterPosition != -1 }
                .observeOn(AndroidSchedulers.mainThread())
                .map { adapterPosition }
                .also { observable ->
                    actionRelay.accept(AttendeeAction.OrgSelection(observable))
                }
        }

        @SuppressLint("SetTextI18n")
        override fun bind(item: AttendeeCellModel) {
            // Valid only for models with view type 101; any other subtype throws
            // ClassCastException.
            val cell = item as AttendeeCellModel.OrgCellViewModel
            val dataBinding = binding
            dataBinding.tvOrgName.text = cell.organizationName
            val imageView = dataBinding.ivOrgLogo
            val context = itemView
            val orgUrl = cell.logoUrl
            // Padding is set in both branches because a recycled holder would otherwise keep the
            // last row's padding. The bundled drawable gets a 4 dp inset, while a loaded logo gets
            // none.
            if (orgUrl.isNullOrEmpty()) {
                imageView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
                imageView.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context.context,
                        R.drawable.ic_selection_org
                    )
                )
            } else {
                imageView.setPadding(0, 0, 0, 0)
                // The same drawable serves as placeholder and fallback, so a failed load shows the
                // default organisation icon, but without the inset.
                ImageLoader.loadImage(
                    ImageLoader.ImageLoaderConfig(
                        context.context,
                        orgUrl, imageView = imageView, placeHolder = R.drawable.ic_selection_org,
                        fallback = R.drawable.ic_selection_org, isCircular = false
                    )
                )
            }
            val sponsor = cell.isSponsor
            val levelContainer = dataBinding.clLevelBg
            // Sponsors get the link colour. When a level label exists, it is shown and the
            // guideline moves to 70% of the width to make room. Non-sponsors hide the label and
            // keep the full width.
            if (sponsor) {
                dataBinding.tvOrgName.setTextColor(
                    ContextCompat.getColor(
                        context.context, R.color.blue_link
                    )
                )
                val level = cell.levelLabel
                if (level.isNullOrEmpty()) {
                    dataBinding.guideline.setGuidelinePercent(1f)
                } else {
                    dataBinding.tvLevel.text = level
                    levelContainer.show()
                    dataBinding.guideline.setGuidelinePercent(.7f)
                }
            } else {
                dataBinding.tvOrgName.setTextColor(
                    ContextCompat.getColor(
                        context.context, R.color.blue_530
                    )
                )
                levelContainer.hide()
                dataBinding.guideline.setGuidelinePercent(1f)
            }
            val titleMesssage = dataBinding.vTransparent
            // The overlay view is shown only for organisations with no attendees.
            if (cell.hasAttendee) {
                titleMesssage.hide()
            } else {
                titleMesssage.show()
            }
        }

        override fun bindPayloads(
            payloads: List<Any>,
            item: AttendeeCellModel
        ) {
            bind(item)
        }
    }
}
