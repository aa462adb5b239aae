/*
 * Binds activity cell view models into item rows and turns taps into click events. Each row shows
 * or hides its optional lines from the item's nullable texts and styles the button from the
 * selected flag, re-setting every changed property because rows are recycled. Each holder
 * subscribes to its own taps once, in its init, pushing position-carrying events into one relay
 * shared with the adapter, which exposes it as clicks. Those subscriptions join the
 * CompositeDisposable passed in, so the caller that owns it decides when they stop.
 */
package activityselection

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.sellano.SellaNoActivityCellViewModel
import beyondordinary.events.mobile.possible.R
import beyondordinary.events.mobile.possible.databinding.ItemAssociatedProgramActivityBinding
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import app.ui.state.IdentifiableDiffCallback
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.functions.Functions
import app.imageloader.ImageLoader
import io.reactivex.rxjava3.internal.operators.observable.ObservableHide
import observers.ConsumerObserver
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.ui.listeners.hide
import app.ui.listeners.show
import staticdata.UiCopiesFormatter
import text.utils.dpToPx
import com.jakewharton.rxbinding4.view.clicks
import java.util.concurrent.TimeUnit

class ActivitySelectionAdapter(
    val uiCopiesProvider: UiCopiesFormatter,
    val disposable: CompositeDisposable,
): ListAdapter<SellaNoActivityCellViewModel, RecyclerView.ViewHolder>(IdentifiableDiffCallback()
) {
    /**
     * One relay serves every holder, so all rows feed the single clicks stream.
     */
    private val relay = PublishRelay.create<ActivityEvent>()
    /**
     * Wrapping the relay in ObservableHide keeps subscribers from casting clicks back to the relay
     * and pushing events of their own.
     */
    val clicks = ObservableHide(relay)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns ActivityViewHolder; another
        // holder type here would throw ClassCastException.
        val activityViewHolder = holder as ActivityViewHolder
        val item = getItem(position)
        // The lambda parameter named holder shadows the method parameter, so inside this block
        // holder is the binding, not the ViewHolder.
        activityViewHolder.binding.also { holder ->
            holder.secondaryText.text = item.name
            // Null and empty descriptions are treated alike and hide the text.
            holder.primaryText.also { tv ->
                if (item.description.isNullOrEmpty()) tv.hide() else {
                    tv.show()
                    tv.text = item.description
                }
            }



            // The location icon and its text are shown or hidden together; listView is cast to
            // MaterialTextView, which throws if the layout holds another view type there.
            holder.iconTwo.also { iv ->
                (holder.listView as MaterialTextView).also { tv ->
                    if (item.location.isNullOrEmpty()) {
                        iv.hide()
                        tv.hide()
                    }
                    else {
                        tv.text = item.location
                        iv.show()
                        tv.show()
                    }
                }
            }

            // Sponsored text follows the same pattern: an empty or null value hides both the icon
            // and the text.
            holder.iconThree.also { iv ->
                holder.descriptionText.also { tv ->
                    if (item.sponsoredText.isNullOrEmpty()) {
                        iv.hide()
                        tv.hide()
                    }
                    else {
                        tv.text = item.sponsoredText
                        iv.show()
                        tv.show()
                    }
                }
            }

            // footerView is toggled together with the text view, so the footer disappears whenever
            // there is no plus-more text.
            holder.footerView.also { v ->
                (holder.toolbar as MaterialTextView).also { tv ->
                    if (item.plusMoreText.isNullOrEmpty()) {
                        v.hide()
                        tv.hide()
                    }
                    else {
                        v.show()
                        tv.show()
                        tv.text = item.plusMoreText
                    }
                }
            }

            (holder.headerView as MaterialTextView).also { tv ->
                tv.text = item.dateDisplayable
            }

            (holder.bottomView as MaterialTextView).also { tv ->
                tv.text = item.timeDisplayable
            }

            // The image is requested on every bind, so a recycled row gets the new item's image
            // into iconOne.
            ImageLoader.load(
                ImageLoader.ImageLoadRequest(
                    imageUrl = item.imageUrl,
                    view = (holder.iconOne),
                    context = holder.root.context,
                )
            )

            holder.loadingView.also { mb ->
                mb as MaterialButton
                mb.text = item.interestedButtonDisplayable
                val root = holder.root
                // Any value other than true takes the unselected styling; both branches set icon,
                // stroke width, text colour and background so a recycled row keeps nothing from
                // its previous item.
                when (item.selected) {
                    true -> {
                        // A zero stroke width removes the outline shown in the unselected state.
                        mb.strokeWidth = 0
                        mb.setTextColor(Color.WHITE)
                        mb.iconTint = ColorStateList.valueOf(Color.WHITE)
                        mb.icon = ContextCompat.getDrawable(root.context, R.drawable.ic_thumbs_up)
                        mb.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(root.context, R.color.green_270))
                    }

                    else -> {
                        // toInt truncates the pixel value, so a result of 2.4 becomes a 2 px
                        // stroke.
                        mb.strokeWidth =
                            dpToPx(0.8f).toInt()
                        mb.strokeColor =
                            ColorStateList.valueOf(ContextCompat.getColor(root.context, R.color.blue_680))
                        // Clearing the icon stops a recycled row from keeping the thumbs-up of a
                        // selected item.
                        mb.icon = null
                        mb.setTextColor(Color.BLACK)
                        mb.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(root.context, R.color.blue_980))
                    }
                }
            }
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the holder is
        // returned from inside the also block.
        ItemAssociatedProgramActivityBinding.inflate(LayoutInflater.from(parent.context), parent, false).also { binding ->
            return ActivityViewHolder(
                binding = binding,
                uiCopiesProvider = uiCopiesProvider,
                disposable = disposable,
                relay = relay,
            )
        }
    }

    /**
     * Subscriptions are made once per holder rather than per bind, so rebinding adds none, and the
     * position is read at tap time through adapterPosition so a recycled holder reports its
     * current row.
     */
    class ActivityViewHolder(
        val binding: ItemAssociatedProgramActivityBinding,
        val uiCopiesProvider: UiCopiesFormatter,
        disposable: CompositeDisposable,
        val relay: PublishRelay<ActivityEvent>,
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val defaultViewType = 0
        }

        /**
         * throttleFirst lets the first tap through and drops others for 500 ms: taps at 0, 200 and
         * 600 ms emit at 0 and 600. Errors go to ON_ERROR_MISSING, which passes them to
         * RxJavaPlugins.
         */
        init {
            // Clicks on holders that are no longer bound to a position are ignored
            binding.root.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .filter { adapterPosition != -1 }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(
                    ConsumerObserver(
                        onNext = {relay.accept(ActivityEvent.CardClicked(adapterPosition))},
                        onError = Functions.ON_ERROR_MISSING
                    )
                )
                .also { disposable.add(it) }

            // The button has its own throttle and sends the same CardClicked event as the card, so
            // listeners cannot tell the two apart, and one tap on each within 500 ms yields two
            // events.
            binding.loadingView.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
                .filter { adapterPosition != -1 }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(
                    ConsumerObserver(
                        onNext = {relay.accept(ActivityEvent.CardClicked(adapterPosition))},
                        onError = Functions.ON_ERROR_MISSING
                    )
                )
                .also { disposable.add(it) }
        }
    }
}
