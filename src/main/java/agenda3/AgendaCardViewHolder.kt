/*
 * Binds one general-session card of the agenda list. Click wiring and the certificate list setup
 * run once in init for the life of the holder, while the two bind methods only refresh content.
 * The payload-aware bind passes the item, the payloads and this holder to PayloadDispatcher, and
 * the plain bind fills the detail view and submits the certificates.
 */
package agenda3

import agenda.data.AgendaCellViewModel
import agenda.data.AgendaCellViewModel.GeneralSessionCellViewModel
import agenda3.AgendaItemBinder.PayloadDispatcher
import androidx.fragment.app.FragmentManager
import app.agenda4.CertificateAdapter
import app.agenda4.bindDefault
import app.binding3.MentionLimitAlertBinding
import cardbindings.SessionCardBinding
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.disposables.CompositeDisposable
import staticdata.UiCopiesFormatter

/** Card of a general session: the agenda details with the speakers line. */
class AgendaCardViewHolder(
    private val binding: SessionCardBinding,
    private val disposable: CompositeDisposable,
    private val fragmentManager: FragmentManager,
    private val uiCopiesProvider: UiCopiesFormatter,
    override val clickRelay: PublishRelay<AgendaAction>
) : AnimatedViewHolder<AgendaCellViewModel>(binding.root), AgendaItemBinder<GeneralSessionCellViewModel>,
    ClickableAgendaItem {

    /**
     * One certificate adapter per holder; init attaches it to the detail view's list and every
     * plain bind submits a new list to it.
     */
    private val adapter = CertificateAdapter()

    init {
        bindRootClicks(binding)
        bindStarClicks(getActionsConfigContainer())
        bindNoteClicks(getActionsConfigContainer())
        AgendaRecyclerSetup.setUp(binding.ilCoreAgendaView, adapter)
        bindDetailsClicks(binding.ilCoreAgendaView)
    }

    override fun bind(item: AgendaCellViewModel, payloads: List<Any>?) {
        // The cast assumes this holder only receives general-session cells; any other
        // AgendaCellViewModel throws ClassCastException here.
        PayloadDispatcher.dispatchPayloads(this, item as GeneralSessionCellViewModel, payloads)
    }

    override fun bind(viewModel: GeneralSessionCellViewModel) {
        binding.ilCoreAgendaView.bindDefault(viewModel, disposable, fragmentManager, uiCopiesProvider)
        adapter.submitList(viewModel.certificates)
    }

    /**
     * init reads this container for the star and note click bindings before any bind has run.
     */
    override fun getActionsConfigContainer(): MentionLimitAlertBinding = binding.ilCoreAgendaView.actionsConfig
}
