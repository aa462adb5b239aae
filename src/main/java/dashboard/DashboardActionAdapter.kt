/*
 * Binds DashboardActionCellViewModel items into card rows and reports taps as adapter positions.
 * Each bind sizes the icon and its background from the item's dp size, then sets the tint, text
 * size, icon and card elevation. Each view holder subscribes to its root's clicks once, when it is
 * created, and forwards the bound position into one relay shared by the adapter. Callers read that
 * relay through clicks. All subscriptions go into the caller-owned CompositeDisposable, so
 * clearing it stops click forwarding for every holder. ListAdapter with IdentifiableDiffCallback
 * works out which rows change when a new list is submitted.
 */
package dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.state.IdentifiableDiffCallback
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.PublishRelay
import dashboard2.DashboardActionCellViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import text.utils.dpToPx
import ui.binding.CardItemBinding
import java.util.concurrent.TimeUnit

class DashboardActionAdapter(private val disposables: CompositeDisposable) :
    ListAdapter<DashboardActionCellViewModel, DashboardActionAdapter.DashboardViewHolder>(
        IdentifiableDiffCallback<DashboardActionCellViewModel>()
    ) {

    /**
     * Every holder pushes into this relay; a PublishRelay delivers only to current subscribers, so
     * taps made before anyone subscribes to clicks are lost.
     */
    private val clickRelay = PublishRelay.create<Int>()
    /**
     * hide() exposes only the Observable side, so outside code cannot push fake positions.
     */
    val clicks: Observable<Int> = clickRelay.hide()

    override fun onBindViewHolder(holder: DashboardViewHolder, position: Int) {
        val item = getItem(position)
        val imageSize = dpToPx(item.imageSize.toFloat()).toInt()
        // The background is 13 dp larger than the icon: imageSize 40 gives a 40 dp icon on a 53 dp
        // background, both converted to pixels by dpToPx.
        val imageBgSize = dpToPx((item.imageSize + 13).toFloat()).toInt()

        holder.binding.apply {
            // The cast requires both views to sit in a ConstraintLayout; reassigning layoutParams
            // makes the new size take effect on a recycled holder.
            ivProgramAction.layoutParams = (ivProgramAction.layoutParams as ConstraintLayout.LayoutParams).apply {
                height = imageSize
                width = imageSize
            }

            imageBg.layoutParams = (imageBg.layoutParams as ConstraintLayout.LayoutParams).apply {
                height = imageBgSize
                width = imageBgSize
            }

            imageBg.background.setTint(
                ContextCompat.getColor(
                    holder.itemView.context,
                    item.iconBgColorId
                )
            )

            tvProgramActionName.apply {
                // The single-float TextView.setTextSize overload treats the value as sp.
                setTextSize(item.textSize.toFloat())
                text = item.actionDisplayable
            }

            ivProgramAction.setImageResource(item.iconId)

            mcvRoot.apply {
                cardElevation = item.cardElevation.toFloat()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashboardViewHolder {
        return DashboardViewHolder(
            CardItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            clickRelay,
            disposables
        )
    }

    /**
     * Gets the adapter's relay and disposables so its click subscription feeds the shared stream
     * and is cleared along with the others.
     */
    class DashboardViewHolder(
        val binding: CardItemBinding,
        clickRelay: PublishRelay<Int>,
        disposables: CompositeDisposable
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * This runs per holder creation, not per bind, so a recycled holder keeps one
         * subscription; throttleFirst passes only the first click in each 500 ms window.
         */
        init {
            // Throttled clicks are forwarded as the bound position, skipping unbound holders
            val disposable = binding.root.clicks().throttleFirst(
                500L,
                TimeUnit.MILLISECONDS
            ).filter {
                // The position is read when the click arrives, not when the holder was created, so
                // it always reflects the holder's current row.
                bindingAdapterPosition != RecyclerView.NO_POSITION
            }.observeOn(AndroidSchedulers.mainThread())
                .subscribe { clickRelay.accept(bindingAdapterPosition) }
            // The subscription lives until the caller clears or disposes this composite, even
            // after the holder is discarded.
            disposables.add(disposable)
        }
    }
}
