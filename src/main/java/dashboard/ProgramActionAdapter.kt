/*
 * Shows program actions as a list of icons with names, each sized from its cell view model, and
 * reports item clicks by adapter position. Every holder forwards throttled root clicks into one
 * shared relay, and the subscriptions are held by the caller's CompositeDisposable until it is
 * cleared or disposed. The relay is internal to the module, and outside code reads the clicks
 * stream.
 */
package dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import beyondordinary.events.mobile.possible.R
import beyondordinary.events.mobile.possible.databinding.ItemDashboardProgramActionBinding
import com.jakewharton.rxbinding4.view.clicks
import dashboard2.DashboardActionCellViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import com.jakewharton.rxrelay3.PublishRelay
import app.ui.state.IdentifiableDiffCallback
import text.utils.dpToPx

class ProgramActionAdapter constructor(
    private val disposables: CompositeDisposable) :
    ListAdapter<DashboardActionCellViewModel, ProgramActionAdapter.ProgramActionViewHolder>(
        IdentifiableDiffCallback()) {
    class ProgramActionViewHolder(
        internal val binding: ItemDashboardProgramActionBinding,
        clickRelay: PublishRelay<Int>,
        disposables: CompositeDisposable) : RecyclerView.ViewHolder(binding.root) {

        /**
         * One subscription is added for each holder created, not for each bind.
         */
        init {
            // Forwards throttled item clicks as adapter positions.
            disposables.add(binding.root.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .filter { bindingAdapterPosition != RecyclerView.NO_POSITION }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    clickRelay.accept(bindingAdapterPosition)
                })
        }
    }

    internal val clickRelay: PublishRelay<Int> = PublishRelay.create()
    val clicks: Observable<Int> = clickRelay.hide()

    override fun onBindViewHolder(holder: ProgramActionViewHolder, position: Int) {
        val viewModel = getItem(position)
        // imageSize goes through dpToPx and is truncated to Int, then used for both width and
        // height.
        val size = dpToPx(viewModel.imageSize.toFloat()).toInt()
        with (holder.binding) {
            // The cast requires the icon's parent to be a ConstraintLayout; any other parent
            // throws ClassCastException.
            with (ivProgramAction.layoutParams as ConstraintLayout.LayoutParams) {
                height = size
                width = size
                // Assigning the params back is what makes the view apply the new size, since
                // editing the fields alone does not request a layout.
                ivProgramAction.layoutParams = this
            }
            with (tvProgramActionName) {
                // TextView's float textSize setter takes scaled pixels.
                textSize = viewModel.textSize.toFloat()
                text = viewModel.actionDisplayable
            }
            ivProgramAction.setImageResource(viewModel.iconId)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int) = LayoutInflater.from(parent.context)
        .inflate(R.layout.item_dashboard_program_action, parent, false)
        .run {
            ProgramActionViewHolder(
                ItemDashboardProgramActionBinding.bind( this),
                clickRelay,
                disposables)
        }
}
