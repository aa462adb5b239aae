/*
 * Shows dashboard tabs as a list, highlighting the selected tab and reporting tab clicks by
 * adapter position. Each view holder created in onCreateViewHolder subscribes to its own root
 * view's clicks and pushes the bound position into one relay that the adapter shares with every
 * holder. Those subscriptions go into the CompositeDisposable passed in by the caller, so they
 * stay active until the caller clears or disposes it. Callers read clicks from the clicks stream
 * and update the list through submitList, with items matched by IdentifiableDiffCallback.
 */
package dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.state.IdentifiableDiffCallback
import beyondordinary.events.mobile.possible.R
import beyondordinary.events.mobile.possible.databinding.ItemDashboardTabBinding
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import com.jakewharton.rxrelay3.PublishRelay
import app.ui.listeners.hide
import app.ui.listeners.resolveThemeColor
import app.ui.listeners.show
import io.reactivex.rxjava3.disposables.CompositeDisposable

internal class DashboardTabAdapter constructor(
    private val disposable: CompositeDisposable) : ListAdapter<DashboardViewModel.DashboardTabCellViewModel, DashboardTabAdapter.DashboardTabViewHolder>(IdentifiableDiffCallback()) {
    /**
     * ViewHolder for the [DashboardTabAdapter] class.
     *
     */
    internal class DashboardTabViewHolder(
        binding: ItemDashboardTabBinding,
        clickCallBack: PublishRelay<Int>,
        disposable: CompositeDisposable) : RecyclerView.ViewHolder(binding.root) {
        val binding: ItemDashboardTabBinding = binding

        init {
            // Only the first click in each 500 ms window passes: taps at 0, 200 and 600 ms emit
            // twice. Clicks on a holder with no bound position, for example during removal, are
            // dropped before reaching the relay.
            disposable.add(binding.root.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .filter { bindingAdapterPosition != RecyclerView.NO_POSITION }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    clickCallBack.accept(bindingAdapterPosition)
                })
        }
    }

    /**
     * One relay is shared by all holders, so the position is the only thing telling clicks apart.
     */
    private val clickCallBack = PublishRelay.create<Int>()

    /**
     * Emits the adapter position of each clicked tab.
     */
    val clicks: Observable<Int> = clickCallBack.hide()

    /**
     * Binds data to ViewHolder
     *
     * @param holder ViewHolder to bind data to
     * @param position The item in this position will be assigned to views
     */
    override fun onBindViewHolder(holder: DashboardTabViewHolder, position: Int) {
        val viewModel = getItem(position)
        with(holder.binding) {
            tvDashboardTabTitle.text = viewModel.title
            with(holder.itemView) {
                // Colour and selector visibility are set in both branches because recycled holders
                // keep whatever a previous item left on them.
                val textColor =
                    if (viewModel.selected)
                        context.resolveThemeColor(R.attr.primaryDarkBg)
                    else
                        ContextCompat.getColor(context, R.color.grey_66)
                tvDashboardTabTitle.setTextColor(textColor)
                if (viewModel.selected) {
                    vBottomSelector.show()
                } else {
                    vBottomSelector.hide()
                }
            }
        }
    }

    /**
     * Inflates a new instance of [DashboardTabViewHolder].
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int) =
        LayoutInflater.from(parent.context).inflate(R.layout.item_dashboard_tab, parent, false)
            .run {
                DashboardTabViewHolder(
                    ItemDashboardTabBinding.bind(this),
                    clickCallBack,
                    disposable)
            }

}
