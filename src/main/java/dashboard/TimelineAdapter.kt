/*
 * Renders the dashboard timeline list, choosing a header row or an action row from each item's
 * cellType value. Submitted lists are diffed through DashboardItemDiffCallback. Each bind casts
 * the item to the subtype its row expects and leaves the row unchanged when the cast fails.
 * Action-button taps from every action row are throttled and sent as adapter positions into one
 * relay, which callers read through positionFlow. Those click subscriptions go into the
 * CompositeDisposable passed in, so disposing it stops all tap delivery.
 */
package dashboard

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.hide
import app.ui.listeners.show
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import dashboard2.TimelineActionCellViewModel
import beyondordinary.events.mobile.possible.databinding.ItemDashboardHeaderBinding
import beyondordinary.events.mobile.possible.databinding.ItemDashboardTimelineBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import com.jakewharton.rxrelay3.PublishRelay
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import text.utils.dpToPx
import java.util.concurrent.TimeUnit

class TimelineAdapter(
        uiCopiesProvider: UiCopiesFormatter,
        cd: CompositeDisposable,
) : ListAdapter<TimelineActionCellViewModel, TimelineAdapter.BaseViewHolder>(
        DashboardItemDiffCallback()
) {

    /**
     * Every ItemViewHolder adds its click subscription here. Those subscriptions therefore last
     * until the caller clears or disposes this container, not until a holder is recycled.
     */
    private val clickDelegate = cd
    private val uiCopies = uiCopiesProvider

    /**
     * A PublishRelay emits only to current subscribers and never terminates. A tap made before
     * positionFlow has a subscriber is dropped.
     */
    private val positionRelay = PublishRelay.create<Int>()
    val positionFlow = positionRelay.hide()

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder only accepts the values 101 and 102. Any other cellType makes row
        // creation throw.
        return getItem(position).cellType
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // A cellType of 101 inflates the header layout and 102 inflates the action-row layout.
        // Both inflate with attachToRoot false, so the RecyclerView attaches the view itself.
        return when (viewType) {
            // Header row
            101 -> {
                HeaderViewHolder(
                        ItemDashboardHeaderBinding.inflate(
                                LayoutInflater.from(parent.context), parent, false
                        )
                )
            }
            // Timeline action row
            102 -> {
                ItemViewHolder(
                        ItemDashboardTimelineBinding.inflate(
                                LayoutInflater.from(parent.context), parent, false
                        )
                )
            }
            else -> throw IllegalStateException("Unknown viewType $viewType")
        }
    }

    companion object {
        const val UNSET = 0
    }

    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Receives whatever item sits at the position. Each subclass checks for its own subtype
         * before touching views.
         */
        abstract fun bind(item: TimelineActionCellViewModel)
    }

    inner class ItemViewHolder(itemViewBinding: ItemDashboardTimelineBinding) : BaseViewHolder(
            itemViewBinding.root
    ) {

        private val divider = itemViewBinding.divider
        private val nameText = itemViewBinding.tvName
        private val timeText = itemViewBinding.tvTime
        private val statusIcon = itemViewBinding.ivStatus
        private val actionButton = itemViewBinding.viewActionButton
        private val statusText = itemViewBinding.tvStatus
        private val notSupportedText = itemViewBinding.tvNotSupported
        private val additionalMessageText = itemViewBinding.tvAdditionalMessage

        /**
         * Every branch below sets both content and visibility on each optional view. A recycled
         * holder would otherwise keep the previous item's text or visibility.
         */
        override fun bind(item: TimelineActionCellViewModel) {
            (item as? TimelineActionCellViewModel.TimelineActionDataCellViewModel)?.let { vm ->
                val defaultDividerColor =
                        ContextCompat.getColor(itemView.context, R.color.grey_650)

                // The divider tint follows the theme drawable. A GradientDrawable with colors
                // gives its first color, so a two-colour gradient tints the divider with its start
                // colour. A null or empty colors array, or any other drawable type, falls back to
                // grey_650.
                when (val background = ContextCompat.getDrawable(
                        itemView.context, vm.programThemeDrawable
                )) {
                    is GradientDrawable -> {
                        val colors = background.colors
                        if (colors == null || colors.isEmpty()) {
                            divider.background.setTint(defaultDividerColor)
                        } else {
                            divider.background.setTint(colors[0])
                        }
                    }
                    else -> {
                        divider.background.setTint(defaultDividerColor)
                    }
                }

                // An unsupported action greys both the name and the time with grey_99. It also
                // shows the desktop-only copy.
                val nameColor = when (vm.supported) {
                    true -> R.color.grey_22
                    else -> R.color.grey_99
                }

                val timeColor = when (vm.supported) {
                    true -> R.color.grey_75
                    else -> R.color.grey_99
                }

                val statusCompletionColor = vm.actionCompletionColor
                if (vm.supported) {
                    notSupportedText.hide()
                } else {
                    notSupportedText.text =
                            uiCopies.formatCopy(UiCopyKey.SUPPORTED_ON_DESKTOP)
                    notSupportedText.show()
                }
                nameText.text = vm.actionName.label
                nameText.setTextColor(ContextCompat.getColor(itemView.context, nameColor))

                timeText.setTextColor(ContextCompat.getColor(itemView.context, timeColor))
                // A null or empty date hides the time view. Its colour is still set above, so it
                // is correct if a later bind shows it.
                if (!vm.actionDateString.isNullOrEmpty()) {
                    timeText.text = vm.actionDateString
                    timeText.show()
                } else {
                    timeText.hide()
                }

                statusIcon.setImageResource(vm.iconId)

                // The completion colour resource is only used when a state is present. A null
                // state hides the status text entirely.
                if (vm.actionCompletionState != null) {
                    statusText.text = vm.actionCompletionState.label

                    statusText.setTextColor(
                            ContextCompat.getColor(
                                    itemView.context, statusCompletionColor
                            )
                    )

                    statusText.typeface = ResourcesCompat.getFont(
                            itemView.context, R.font.semibold
                    )
                    statusText.show()
                } else {
                    statusText.hide()
                }

                // The button's label comes from the model, but taps are wired once in init, not
                // per bind.
                if (vm.actionButton != null) {
                    actionButton.text = vm.actionButton.label
                    actionButton.show()
                } else {
                    actionButton.hide()
                }

                if (vm.additionalMessage != null) {
                    additionalMessageText.text = vm.additionalMessage
                    additionalMessageText.show()
                } else {
                    additionalMessageText.hide()
                }
            }
        }

        init {
            // This runs once per holder creation, so rebinding never stacks subscriptions.
            // throttleFirst keeps the first tap and drops any others within the next 500 ms. The
            // filter skips taps on holders that no longer have a position. adapterPosition is read
            // at tap time, so it reflects where the row is now.
            clickDelegate += actionButton.clicks()
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .filter { adapterPosition != RecyclerView.NO_POSITION }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe { positionRelay.accept(adapterPosition) }
        }
    }

    inner class HeaderViewHolder(itemViewBinding: ItemDashboardHeaderBinding) : BaseViewHolder(
            itemViewBinding.root
    ) {

        private val headerText = itemViewBinding.tvHeader

        override fun bind(item: TimelineActionCellViewModel) {
            // A non-header item returns early and leaves the previous title and padding in place.
            val vm =
                    (item as? TimelineActionCellViewModel.TimelineActionHeaderCellViewModel)
                            ?: return

            headerText.text = vm.title
            // topPadding is in dp. It is converted to pixels and then truncated by toInt, so 10.5
            // px becomes 10. Only the top padding changes.
            headerText.updatePadding(top = dpToPx(vm.topPadding).toInt())
        }
    }
}
