/*
 * Binds an exclusive agenda cell into a card. The constructor wires root, star, note and details
 * clicks and sets up the nested list once. bind(item, payloads) casts the item to the exclusive
 * type and hands it, with its payloads, to PayloadDispatcher. The single-argument bind fills the
 * detail binding and then gives the nested adapter a null list.
 */
package agenda3

import androidx.fragment.app.FragmentManager
import com.google.android.material.card.MaterialCardView

import agenda.data.AgendaCellViewModel
import app.agenda4.CertificateAdapter
import app.binding3.MentionLimitAlertBinding
import agenda3.AgendaItemBinder.PayloadDispatcher
import app.agenda4.LocationTimeViewMode
import app.agenda4.bind
import agenda5.AgendaDetailBinding
import agenda5.AgendaItemBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.jakewharton.rxrelay3.PublishRelay
import staticdata.UiCopiesFormatter

class ActionCardViewHolder(
    val binding: AgendaItemBinding,
    val actionsProvider: CompositeDisposable,
    val fragmentManager: FragmentManager,
    val uiCopiesProvider: UiCopiesFormatter,
    override val clickRelay: PublishRelay<AgendaAction>
) :
    AnimatedViewHolder<AgendaCellViewModel>(binding.root as MaterialCardView),
    AgendaItemBinder<AgendaCellViewModel.ExclusiveAgendaCellViewModel>, ClickableAgendaItem {

    /**
     * Adapter for the nested list, handed to AgendaRecyclerSetup in init and given a null list on
     * every full bind.
     */
    val disposables: CertificateAdapter = CertificateAdapter()

    /**
     * Runs once per holder, so click listeners and the nested list are in place before any bind,
     * and recycled holders keep them.
     */
    init {
        bindRootClicks(binding)
        bindStarClicks(getActionsConfigContainer())
        bindNoteClicks(getActionsConfigContainer())
        bindDetailsClicks(binding.agendaBinding as AgendaDetailBinding)
        AgendaRecyclerSetup.setUp(binding.agendaBinding, disposables)
    }

    override fun bind(item: AgendaCellViewModel, payloads: List<Any>?) {
        // The cast throws ClassCastException if this holder is given any other AgendaCellViewModel
        // subtype.
        PayloadDispatcher.dispatchPayloads(
            this,
            item as AgendaCellViewModel.ExclusiveAgendaCellViewModel,
            payloads
        )
    }

    /**
     * The detail binder gets null, the vertical location and time layout, and false, along with
     * the constructor's CompositeDisposable.
     */
    override fun bind(viewModel: AgendaCellViewModel.ExclusiveAgendaCellViewModel) {
        (binding.agendaBinding as AgendaDetailBinding).bind(
            viewModel,
            actionsProvider,
            fragmentManager,
            uiCopiesProvider,
            null, LocationTimeViewMode.Vertical, false
        )

        disposables.submitList(null)
    }

    /**
     * Both casts throw if the detail layout is not these binding types; init depends on this for
     * star and note clicks.
     */
    override fun getActionsConfigContainer(): MentionLimitAlertBinding =
            (binding.agendaBinding as AgendaDetailBinding).actionsConfig as MentionLimitAlertBinding

}
