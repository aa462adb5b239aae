/*
 * Shows a track session cell. The holder runs the ClickableAgendaItem setup calls and sets up its
 * certificate grid once in init. Each bind then goes through PayloadDispatcher, so payloads either
 * refresh only the note or favourite icon or run the full bind. A full bind colours the track
 * label and divider from the cell's subtitle, binds the shared agenda-item layout, and submits the
 * cell's certificates to the holder's own CertificateAdapter. The relay comes from the adapter,
 * which exposes it as differ.
 */
package agenda3

import androidx.fragment.app.FragmentManager
import agendabindings.TrackSessionBinding
import agenda.data.AgendaCellViewModel.TrackSessionCellViewModel
import app.agenda4.CertificateAdapter
import app.agenda4.bindDefault
import app.agenda4.parseColorOrDefault
import androidx.core.graphics.ColorUtils
import app.binding3.MentionLimitAlertBinding
import staticdata.UiCopiesFormatter
import app.track.bindTrackNames
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.disposables.CompositeDisposable

class TrackSessionViewHolder(
    private val binding: TrackSessionBinding,
    private val disposable: CompositeDisposable,
    private val fragmentManager: FragmentManager,
    private val uiCopiesProvider: UiCopiesFormatter,
    override val clickRelay: PublishRelay<AgendaAction>
) : AnimatedViewHolder<TrackSessionCellViewModel>(binding.root), AgendaItemBinder<TrackSessionCellViewModel>,
    ClickableAgendaItem {

    /**
     * One adapter per holder, reused across binds; each bind submits a new list to it.
     */
    private val adapter = CertificateAdapter()

    /**
     * Runs once per holder rather than per bind; AgendaRecyclerSetup adds an item decoration,
     * which would stack up if it ran on every recycle.
     */
    init {
        bindRootClicks(binding)
        bindStarClicks(getActionsConfigContainer())
        bindNoteClicks(getActionsConfigContainer())
        AgendaRecyclerSetup.setUp(binding.ilCoreTrackSessionView.ilCoreAgendaView, adapter)
        bindDetailsClicks(binding.ilCoreTrackSessionView.ilCoreAgendaView)
    }

    override fun bind(item: TrackSessionCellViewModel, payloads: List<Any>?) {
        AgendaItemBinder.PayloadDispatcher.dispatchPayloads(this, item, payloads)
    }

    override fun bind(viewModel: TrackSessionCellViewModel) {
        val binding = binding
        // subtitle is parsed as a colour string, and parseColorOrDefault supplies its fallback
        // when parsing fails.
        val color = binding.ilCoreTrackSessionView.root.context.parseColorOrDefault(viewModel.subtitle)
        // The background uses the same colour at alpha 20 of 255, about 8% opaque; for example,
        // 0xFF3366CC becomes 0x143366CC.
        bindTrackNames(binding.ilCoreTrackSessionView.ilTrackTopicName,
            topicTextColor = color,
            backgroundColor = ColorUtils.setAlphaComponent(color, 20),
            trackName = viewModel.trackName,
            topicName = viewModel.trackTopic
        )
        binding.ilCoreTrackSessionView.vDivider.setBackgroundColor(color)
        binding.ilCoreTrackSessionView.ilCoreAgendaView.bindDefault(viewModel, disposable, fragmentManager, uiCopiesProvider)

        // Replaces the grid's contents with this cell's certificates.
        adapter.submitList(viewModel.certificates)

    }

    /**
     * PayloadDispatcher uses this container for note and favourite updates, and init passes it to
     * the star and note click setup.
     */
    override fun getActionsConfigContainer(): MentionLimitAlertBinding {
        return binding.ilCoreTrackSessionView.ilCoreAgendaView.actionsConfig
    }
}
