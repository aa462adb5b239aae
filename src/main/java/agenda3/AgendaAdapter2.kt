/*
 * Feeds a RecyclerView of agenda cells. It is a ListAdapter diffed by AgendaDiffCallback2, picks a
 * binding and view holder from each cell's viewType, and forwards every bind, with or without diff
 * payloads, to the holder's bind(item, payloads). The init block creates one PublishRelay and
 * gives it to every holder except the title holder through AgendaAdapterDependencies, and exposes
 * its read-only view as differ. The same CompositeDisposable, fragment manager and copy formatter
 * also reach those holders when they are created. SpanProvider and ItemsProvider let sticky-header
 * code read the current list and ask which positions are full-width headers.
 */
package agenda3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import agenda5.AgendaItemBinding
import agendabindings.AgendaTitleBinding
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import agendabindings.TrackSessionBinding
import agenda.data.AgendaCellViewModel
import cardbindings.MultiPartCardBinding
import cardbindings.SessionCardBinding
import com.norrovan.core.platformutils.stickyheaders.SpanProvider
import com.norrovan.core.platformutils.stickyheaders.ItemsProvider

import staticdata.UiCopiesFormatter

class AgendaAdapter2(disposable: CompositeDisposable, fragmentManager: FragmentManager, uiCopiesProvider: UiCopiesFormatter, enabledProvider: () -> Boolean) :
    ListAdapter<AgendaCellViewModel, RecyclerView.ViewHolder>(
        AgendaDiffCallback2(enabledProvider)
    ), SpanProvider, ItemsProvider {
    /**
     * Passed unchanged to each holder except the title holder; the adapter never disposes it
     * itself.
     */
    private val disposables = disposable
    val uiCopiesProvider = uiCopiesProvider
    /**
     * Read-only view of the click relay: hide() means callers can subscribe but cannot cast it
     * back and emit into it.
     */
    val differ: Observable<AgendaAction>
    val dependencies: AgendaAdapterDependencies

    init {
        // The wrapper and the view holders share one click relay
        val clickRelay = PublishRelay.create<AgendaAction>()
        differ = clickRelay.hide()
        dependencies =
            AgendaAdapterDependencies(clickRelay, fragmentManager, uiCopiesProvider, enabledProvider)
    }

    override fun getItemViewType(position: Int): Int {
        // This value is the key onCreateViewHolder switches on; any value other than 0 to 5 makes
        // holder creation throw.
        return getItem(position).viewType
    }

    /**
     * Returns currentList, the list the differ last committed, not a list still being diffed.
     */
    override fun getItems(): List<Any> {
        return currentList
    }

    /**
     * Holders that route through PayloadDispatcher treat null payloads as a complete bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AnimatedViewHolder<AgendaCellViewModel>).bind(getItem(position), null)
    }

    /**
     * An empty payloads list from RecyclerView also ends up as a full bind in PayloadDispatcher.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        (holder as AnimatedViewHolder<AgendaCellViewModel>).bind(getItem(position), payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val dependencies = dependencies
        val disposables = disposables
        return when (viewType) {
            1 -> {
                // Types 1 and 5 inflate the same AgendaItemBinding but get different holder
                // classes.
                val binding = AgendaItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                AgendaDetailsViewHolder(
                    binding,
                    disposables,
                    dependencies.fragmentManager,
                    dependencies.uiCopiesProvider,
                    dependencies.clickRelay
                )
            }

            2 -> {
                val binding = SessionCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AgendaCardViewHolder(
                    binding,
                    disposables,
                    dependencies.fragmentManager,
                    dependencies.uiCopiesProvider,
                    dependencies.clickRelay
                )
            }

            5 -> {
                val binding = AgendaItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                ActionCardViewHolder(
                    binding,
                    disposables,
                    dependencies.fragmentManager,
                    dependencies.uiCopiesProvider,
                    dependencies.clickRelay
                )
            }

            3 -> {
                val binding = TrackSessionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TrackSessionViewHolder(
                    binding,
                    disposables,
                    dependencies.fragmentManager,
                    dependencies.uiCopiesProvider,
                    dependencies.clickRelay
                )
            }

            4 -> {
                val binding = MultiPartCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CoreAgendaViewHolder(
                    binding,
                    disposables,
                    dependencies.fragmentManager,
                    dependencies.uiCopiesProvider,
                    dependencies.clickRelay
                )
            }

            0 -> {
                val binding = AgendaTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // The title holder gets only its binding: no relay, disposables or fragment
                // manager, so it cannot emit agenda actions.
                AgendaTitleViewHolder(binding)
            }

            else -> error("Unknown agenda view type $viewType")
        }
    }

    override fun isFullSpan(position: Int): Boolean {
        // Guards negative positions such as RecyclerView.NO_POSITION (-1), which getItem cannot
        // index.
        if (position < 0) return false
        return getItem(position).isHeader

    }

}
