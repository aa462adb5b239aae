/*
 * Renders the schedule as a ListAdapter of cell view models, diffed by ListingItemDiffCallback.
 * Each row's view type comes from its cell. Headers span the full width for the sticky-header
 * layout, and every other type shares one card layout. Tap streams are wired once per created card
 * holder, not once per bind. They are pushed onto a relay that the screen observes, and each tap
 * resolves to the holder's adapter position at the moment of the tap.
 */
package app.schedule2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.followup.ScheduleMessageKey
import app.ui.listeners.gone
import app.ui.listeners.visible
import beyondordinary.events.mobile.possible.R
import beyondordinary.events.mobile.possible.databinding.ItemScheduleCardBinding
import beyondordinary.events.mobile.possible.databinding.ItemScheduleDateHeaderBinding
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.PublishRelay
import com.norrovan.core.platformutils.stickyheaders.ItemsProvider
import com.norrovan.core.platformutils.stickyheaders.SpanProvider
import io.reactivex.rxjava3.core.Observable
import schedule.TimeSpan
import staticdata.UiCopiesFormatter

/** What a schedule row hands the screen: the row's position, once per tap. */
sealed class ScheduleSignal(val source: Observable<Int>)

/** Taps on the attendee of an org admin row (the view model's onItemLongClicked). */
class ScrollSignal(source: Observable<Int>) : ScheduleSignal(source)

/** Taps on a row's card (the view model's onItemClicked). */
class ItemClickSignal(source: Observable<Int>) : ScheduleSignal(source)

/**
 * The schedule list: day headers (sticky) and one card per agenda. Each created row publishes its
 * tap streams on [itemEvents]; the screen subscribes to them.
 */
class ScheduleListAdapter(
    private val uiCopiesProvider: UiCopiesFormatter,
) : ListAdapter<ScheduleCellViewModel, RecyclerView.ViewHolder>(ListingItemDiffCallback()), ItemsProvider, SpanProvider {

    /**
     * A PublishRelay replays nothing, so streams published before the screen subscribes are lost;
     * the screen has to subscribe before rows are created.
     */
    private val signals = PublishRelay.create<ScheduleSignal>()

    val itemEvents: Observable<ScheduleSignal> = signals.hide()

    /**
     * Gives the sticky-header helper the current list, so it can find the header rows.
     */
    override fun getItems(): List<*> = currentList

    override fun isFullSpan(position: Int): Boolean = getItem(position).isDateHeader

    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Only the header type gets the header layout; any other view type, known or not, gets a
        // card.
        if (viewType == HEADER_VIEW_TYPE) {
            return HeaderViewHolder(ItemScheduleDateHeaderBinding.inflate(inflater, parent, false))
        }
        val holder = CardViewHolder(ItemScheduleCardBinding.inflate(inflater, parent, false))
        // A recycled holder keeps this one stream for its whole life, which is why the position is
        // read at tap time rather than captured at bind time.
        signals.accept(ItemClickSignal(holder.positions(holder.binding.root)))
        // Only org admin cards get a second stream, fed by taps on the title.
        if (viewType == ORG_ADMIN_VIEW_TYPE) {
            signals.accept(ScrollSignal(holder.positions(holder.binding.tvTitle)))
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts to the holder its kind expects, so a cell's viewType has to match its
        // kind. An individual meeting's subtitle joins only the non-blank parts with " · ". For
        // example, a job title and a location with no organization or rep name give "title ·
        // location".
        when (val cell = getItem(position)) {
            is ScheduleCellViewModel.ScheduleListDateHeaderCellViewModel -> (holder as HeaderViewHolder).binding.tvDate.text = cell.title
            is ScheduleCellViewModel.ScheduleActivityCellViewModel ->
                (holder as CardViewHolder).bind(cell.timeFromToString, cell.name, cell.location ?: cell.label, status(cell.meetingState))
            is ScheduleCellViewModel.ScheduleMeetingIndividualCellViewModel -> (holder as CardViewHolder).bind(
                cell.timeFromToString,
                cell.otherMainName,
                listOf(cell.otherMainJobTitle, cell.otherMainEventOrganization, cell.location, cell.meetingRepName)
                    .filterNot { it.isNullOrBlank() }.joinToString(" · "),
                if (cell.markedAsNoShow) uiCopiesProvider[ScheduleMessageKey.MARKED_AS_NO_SHOW] else status(cell.meetingState),
            )
            is ScheduleCellViewModel.ScheduleMeetingOrganizationCellViewModel -> (holder as CardViewHolder).bind(
                cell.timeFromToString,
                cell.otherMainName,
                cell.location,
                when {
                    // The order sets precedence: a no-show wins over an overlap, and an overlap
                    // wins over the live mark, so an ongoing no-show meeting shows the no-show
                    // copy.
                    cell.markedAsNoShow -> uiCopiesProvider[ScheduleMessageKey.MARKED_AS_NO_SHOW]
                    cell.shouldShowOverlappingUi -> uiCopiesProvider[ScheduleMessageKey.AGENDA_OVERLAP]
                    else -> status(cell.meetingState)
                },
            )
            is ScheduleCellViewModel.ScheduleOrgAdminCellViewModel -> (holder as CardViewHolder).bind(
                cell.timeFromToString,
                cell.otherMainName,
                listOf(cell.otherMainJobTitle, cell.otherMainEventOrganization).filterNot { it.isBlank() }.joinToString(" · "),
                null,
            )
            is ScheduleCellViewModel.ScheduleCalvelorCellViewModel ->
                (holder as CardViewHolder).bind(cell.timeFromToString, cell.topic, cell.location, status(cell.meetingState))
        }
    }

    /** A live agenda is marked; one to come or over has no mark. */
    private fun status(timeSpan: TimeSpan?): Int? = if (timeSpan == TimeSpan.Ongoing) R.string.e_schedule_live else null

    class HeaderViewHolder(val binding: ItemScheduleDateHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    class CardViewHolder(val binding: ItemScheduleCardBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * A tap made while the holder has no position, such as during a removal animation, is
         * dropped.
         */
        fun positions(view: View): Observable<Int> =
            view.clicks().map { bindingAdapterPosition }.filter { it != RecyclerView.NO_POSITION }

        /**
         * Every field is set on each bind because rows are recycled. A null status hides the
         * status view without clearing its text.
         */
        fun bind(time: String, title: String?, subtitle: String?, status: Any?) {
            binding.tvTime.text = time
            binding.tvTitle.text = title
            binding.tvSubtitle.text = subtitle
            when (status) {
                is Int -> binding.tvStatus.setText(status)
                is String -> binding.tvStatus.text = status
            }
            if (status == null) binding.tvStatus.gone() else binding.tvStatus.visible()
        }
    }

    companion object {
        /**
         * onCreateViewHolder compares against these values, so they have to agree with the
         * viewType the cells report.
         */
        const val HEADER_VIEW_TYPE = 100
        const val ORG_ADMIN_VIEW_TYPE = 106
    }
}
