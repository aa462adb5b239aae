package agenda3

import agenda5.AgendaItemBinding
import agenda.data.AgendaCellViewModel
import androidx.fragment.app.FragmentManager
import app.agenda4.CertificateAdapter
import app.binding3.MentionLimitAlertBinding
import app.registration.FavoriteItem
import com.google.android.material.card.MaterialCardView
import staticdata.UiCopiesFormatter

/**
 * Holder for other agenda cells; all click streams and the certificate list are set up once, in
 * init.
 */
class AgendaDetailsViewHolder(
    val binding: AgendaItemBinding,
    val disposable: mt.a_2,
    val fragmentManager: FragmentManager,
    val uiCopiesProvider: UiCopiesFormatter,
    override val clickRelay: gg.c_2<AgendaAction>
): AnimatedViewHolder<AgendaCellViewModel>(binding.root as MaterialCardView),
    AgendaItemBinder<FavoriteItem>,
    ClickableAgendaItem
{

    // One adapter per holder, reused on every bind.
    private val detailsAdapter = CertificateAdapter()

    init {
        bindRootClicks(binding)
        // actionsConfigContainer is a getter over binding, which is already set when init runs.
        bindStarClicks(actionsConfigContainer)
        bindNoteClicks(actionsConfigContainer)

        val agendaBinding = binding.ilCoreAgendaView
        bindDetailsClicks(agendaBinding)
        AgendaRecyclerSetup.setUp(agendaBinding, detailsAdapter)
    }

    // Full bind; throws ClassCastException if the item is not an OtherAgendaCellViewModel.
    override fun bind(item: FavoriteItem) {
        val viewModel = item as AgendaCellViewModel.OtherAgendaCellViewModel
        binding.bind(
            viewModel,
            disposable,
            fragmentManager,
            uiCopiesProvider
        )
        // Certificates are pushed on every full bind, replacing the previous cell's list.
        detailsAdapter.B(viewModel.coreAgendaData.certificates)
    }

    override fun bind(item: AgendaCellViewModel, payloads: List<Any>) {
        // Payload dispatch decides between a full bind and partial updates.
        PayloadDispatcher.dispatchPayloads(this, item as AgendaCellViewModel.OtherAgendaCellViewModel, payloads)
    }

    override val actionsConfigContainer: MentionLimitAlertBinding
        get() = binding.ilCoreAgendaView.llRecyclerActionsConfigContainer
}
