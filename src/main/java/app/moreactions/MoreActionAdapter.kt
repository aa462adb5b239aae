/*
 * Binds MoreActionItemViewModel rows to an inflated item layout and reports row and info-icon taps
 * as ActionEvents on one stream. The holders send these events into the adapter's relay, and
 * callers subscribe through clickStream. Every click subscription goes into the
 * CompositeDisposable passed in by the caller, so that caller decides when they end.
 */
package app.moreactions

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.PublishRelay
import databinding.ItemMoreRegActionBinding
import app.ui.listeners.hide
import app.ui.listeners.show
import app.imageloader.ImageLoader
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.ui.state.IdentifiableDiffCallback
import java.util.concurrent.TimeUnit

class MoreActionAdapter(private val disposable: CompositeDisposable) : ListAdapter<MoreActionItemViewModel, MoreActionAdapter.ActionViewHolder>(IdentifiableDiffCallback())
{
    /**
     * Each holder writes into this one relay, so taps from every row reach the same stream.
     */
    private val clickRelay = PublishRelay.create<ActionEvent>()
    /**
     * Callers see this only as a stream to observe, not as the relay itself, so they can't push
     * events into it.
     */
    val clickStream = clickRelay.hide()
    override fun onBindViewHolder(holder: ActionViewHolder, position: Int)
    {
        val item = getItem(position)
        // The color tint is set only in onSuccess, so an icon that fails to load gets no filter.
        ImageLoader.loadImage(request = ImageLoader.ImageLoaderConfig(context = holder.itemView.context, imageResId = item.icon,
            imageView = holder.binding.icon),
            onSuccess =  { holder.binding.icon.setColorFilter(ContextCompat.getColor(holder.itemView.context, item.iconColor), PorterDuff.Mode.SRC_ATOP) })

        holder.binding.apply {
            title.text = item.title
            title.setTextColor(ContextCompat.getColor(holder.itemView.context, item.titleColor))
            root.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, item.bgColor))

            // The subtitle is shown only for actions that don't support clicks, where it explains
            // why.
            if (!item.clickSupported)
            {
                tvActionNotSupported.text = item.subTitle
                tvActionNotSupported.show()
            }
            else
            {
                tvActionNotSupported.hide()
            }

            // Both branches set visibility because holders are reused, and a recycled row must not
            // keep the last item's state.
            if (item.showInfoDialog)
            {
                ivInfo.show()
            }
            else
            {
                ivInfo.hide()
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder
    {
        val binding = ItemMoreRegActionBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_more_reg_action, parent, false)
        )

        // The holder gets the adapter's relay and disposable, which ties its subscriptions to the
        // adapter's owner.
        return ActionViewHolder(binding, disposable, clickRelay)
    }

    class ActionViewHolder(val binding: ItemMoreRegActionBinding, disposable: CompositeDisposable, val clickRelay : PublishRelay<ActionEvent>)
        : RecyclerView.ViewHolder(binding.root)
    {
        /**
         * Subscriptions are made once per holder, not per bind, so the events carry whatever
         * position the holder has when the tap happens.
         */
        init
        {
            // Clicks are dropped while the holder has no adapter position (-1)
            disposable.add(binding.root.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS).filter { bindingAdapterPosition != -1 }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { clickRelay.accept(ActionEvent.ItemClicked(bindingAdapterPosition)) })

            // throttleFirst passes the first tap and drops any others within the next 500 ms, so a
            // tap at 0 ms emits and one at 300 ms is ignored.
            disposable.add(binding.ivInfo.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS).filter { bindingAdapterPosition != -1 }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { clickRelay.accept(ActionEvent.InfoClicked(bindingAdapterPosition)) })
        }

        companion object
        {
            const val VIEW_TYPE = 0
        }
    }
}
