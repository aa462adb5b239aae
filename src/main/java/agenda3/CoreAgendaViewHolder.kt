/*
 * Binds a multi-track session card whose track parts each appear as a detail row inside
 * llPartsContainer. Header colour and names come from the first track part. Rows are reused by
 * index: extra children are removed, missing ones are inflated and appended, and every row is
 * rebound with its certificates. Star, note and details clicks on each row are subscribed into the
 * shared disposable with the row index. Root clicks go through ClickableAgendaItem from init.
 */
package agenda3

import androidx.core.graphics.ColorUtils
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.PublishRelay
import agenda5.AgendaDetailBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import agenda.data.AgendaCellViewModel
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager
import app.agenda4.CertificateAdapter
import app.agenda4.ExtendedAgendaDisplayable
import app.agenda4.IntCallbackOne
import app.agenda4.IntCallbackThree
import app.agenda4.IntCallbackTwo
import app.agenda4.bindDefault
import app.agenda4.parseColorOrDefault
import cardbindings.MultiPartCardBinding
import app.binding3.MentionLimitAlertBinding
import app.track.bindTrackNames
import beyondordinary.events.mobile.possible.R
import com.google.android.material.textview.MaterialTextView
import com.norrovan.base.utils.UntouchableRecyclerView
import androidx.core.view.children
import staticdata.UiCopiesFormatter

class CoreAgendaViewHolder(
    private val binding: MultiPartCardBinding,
    val disposable: CompositeDisposable,
    val fragmentManager: FragmentManager,
    val uiCopiesProvider: UiCopiesFormatter,
    override val clickRelay: PublishRelay<AgendaAction>
): AnimatedViewHolder<AgendaCellViewModel>(binding.root),
    ClickableAgendaItem
{

    init {
        // Only the card root uses the relay-based wiring; per-row clicks are subscribed in each
        // bind.
        bindRootClicks(binding)
    }

    override fun bind(item: AgendaCellViewModel, payloads: List<Any>?) {
        val viewModel = item as AgendaCellViewModel.MultipleTrackSessionCellViewModel
        val starClickHandler = DayTapForwarder(this)
        val noteClickHandler = DaySelectForwarder(this)
        // New handler objects are made on every bind. PositionClickHandler sends DayFocused with
        // this holder's position and the row index.
        val detailsClickHandler = PositionClickHandler(this)

        val sharedBinding = binding.ilCoreMultiPartView
        // Shadows the constructor's binding, so later uses in this method refer to the multi-part
        // view.
        val binding = sharedBinding
        val tracks = viewModel.sortedTrackParts
        val agendaBinding = binding.ilTrackTopicName
        // With no track parts, first is null and a null colour string is passed on.
        val first = tracks.firstOrNull() as ExtendedAgendaDisplayable?
        val colorStr = first?.subtitle
        val root = binding.root
        val color = root.context.parseColorOrDefault(colorStr)

        bindTrackNames(
            agendaBinding,
            color,
            ColorUtils.setAlphaComponent(color, 20),
            viewModel.trackName,
            viewModel.trackTopic
        )

        binding.divider.setBackgroundColor(color)

        val i = LayoutInflater.from(root.context)
        val container = binding.llPartsContainer
        // This snapshot is taken before trimming, but the loop below reads it only at indices
        // below tracks.size.
        val containerChildren = container.children.toList()

        // If we have fewer tracks than children, remove excess children
        if (tracks.size < containerChildren.size) {
            // Example: 5 children and 3 tracks call removeViews(3, 2), which drops the children at
            // indices 3 and 4.
            container.removeViews(tracks.size, containerChildren.size - tracks.size)
        }

        tracks.forEachIndexed { index, track ->
            val agendaDisplayable = track as ExtendedAgendaDisplayable
            // Indices past the existing children give null, so a new row is inflated for them.
            val existingChild: View? = containerChildren.getOrNull(index)
            val existing = existingChild != null

            val binding: AgendaDetailBinding
            if (existingChild != null) {
                // Existing view: bind agenda detail
                binding = AgendaDetailBinding.bindAgendaDetail(existingChild)
            } else {
                // Missing view: inflate a new one
                val rawView = i.inflate(
                    R.layout.core_agenda_view,
                    null,   // null so we don't attach yet
                    false)
                binding = AgendaDetailBinding.bindAgendaDetail(rawView)
            }
            val itemRoot = binding.root
            val details = binding.tvDetails as MaterialTextView
            val actionsConfigBinding = binding.llRecyclerActionsConfigContainer as MentionLimitAlertBinding

            // New rows are appended in loop order after the reused ones, so child index always
            // equals track index.
            if (!existing) {
                // add new view
                container.addView(itemRoot)
            } else {
                // remove old click listeners
                (actionsConfigBinding.ivStar as AppCompatImageView).setOnClickListener(null)
                (actionsConfigBinding.ivNote as AppCompatImageView).setOnClickListener(null)
                details.setOnClickListener(null)
            }

            binding.bindDefault(agendaDisplayable, disposable, fragmentManager, uiCopiesProvider)

            val adapters = (binding.certificatesList as UntouchableRecyclerView).adapter

            // A reused row keeps its attached CertificateAdapter; otherwise a new one is created.
            val adapter = (adapters as? CertificateAdapter) ?: CertificateAdapter()

            if (!existing) {
                // Only new rows get list setup; reused rows are just invalidated so they redraw
                // after the rebind.
                AgendaRecyclerSetup.setUp(binding, adapter)
            } else {
                itemRoot.invalidate()
            }

            adapter.submitList(agendaDisplayable.certificates)

            val starClicks = (actionsConfigBinding.ivStar as AppCompatImageView).clicks()
            val starObserver = starClicks.subscribe(
                IntCallbackOne(index, starClickHandler)
            )
            // Each bind adds three subscriptions per row to the shared CompositeDisposable; they
            // are disposed only when its owner clears it.
            disposable.add(starObserver)

            val noteClicks = (actionsConfigBinding.ivNote as AppCompatImageView).clicks()
            val noteObserver = noteClicks.subscribe(
                IntCallbackTwo(index, noteClickHandler)
            )
            disposable.add(noteObserver)

            val detailsClicks = details.clicks()
            val detailsObserver = detailsClicks.subscribe(
                IntCallbackThree(index, detailsClickHandler)
            )
            disposable.add(detailsObserver)


            container.invalidate()
        }
    }
}
