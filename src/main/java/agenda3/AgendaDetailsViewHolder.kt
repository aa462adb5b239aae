/*
 * Binds one card-style agenda cell of the OtherAgendaCellViewModel kind into an AgendaItemBinding.
 * The init block wires root, star, note and details clicks into clickRelay once, and attaches a
 * certificate list adapter. A full bind casts the item, fills the core agenda view in vertical
 * location/time mode and submits that item's certificates. A payload bind hands the item and
 * payloads to PayloadDispatcher.
 */
package agenda3

import agenda5.AgendaItemBinding
import agenda.data.AgendaCellViewModel
import androidx.fragment.app.FragmentManager
import app.agenda4.CertificateAdapter
import app.binding3.MentionLimitAlertBinding
import agenda3.AgendaItemBinder.PayloadDispatcher
import app.agenda4.LocationTimeViewMode
import app.agenda4.bind
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.registration.FavoriteItem
import com.google.android.material.card.MaterialCardView
import staticdata.UiCopiesFormatter

class AgendaDetailsViewHolder(
    val binding: AgendaItemBinding,
    val disposable: CompositeDisposable,
    val fragmentManager: FragmentManager,
    val uiCopiesProvider: UiCopiesFormatter,
    override val clickRelay: PublishRelay<AgendaAction>
): AnimatedViewHolder<AgendaCellViewModel>(binding.root as MaterialCardView),
    AgendaItemBinder<FavoriteItem>,
    ClickableAgendaItem
{

    // Created once per holder and attached in init; later binds only submit new lists to it.
    private val detailsAdapter = CertificateAdapter()

    // Wiring happens once here, not in bind, because each bind* call pushes a new observable to
    // clickRelay. Positions are read when a click happens, so recycling needs no rewiring.
    init {
        bindRootClicks(binding)
        bindStarClicks(getActionsConfigContainer())
        bindNoteClicks(getActionsConfigContainer())

        val agendaBinding = binding.ilCoreAgendaView
        bindDetailsClicks(agendaBinding)
        AgendaRecyclerSetup.setUp(agendaBinding, detailsAdapter)
    }

    override fun bind(item: FavoriteItem) {
        // Unchecked cast: any other FavoriteItem subtype throws ClassCastException.
        val viewModel = item as AgendaCellViewModel.OtherAgendaCellViewModel
        binding.ilCoreAgendaView.bind(
            viewModel,
            disposable,
            fragmentManager,
            uiCopiesProvider, null, LocationTimeViewMode.Vertical, false
        )
        detailsAdapter.submitList(viewModel.coreAgendaData.certificates)

    }

    override fun bind(item: AgendaCellViewModel, payloads: List<Any>?) {
        // Same cast as the full bind, so only OtherAgendaCellViewModel items can reach this
        // holder.
        PayloadDispatcher.dispatchPayloads(this, item as AgendaCellViewModel.OtherAgendaCellViewModel, payloads)
    }

    override fun getActionsConfigContainer(): MentionLimitAlertBinding =
        binding.ilCoreAgendaView.actionsConfig

}
