/*
 * Shows dashboard cells in a RecyclerView using two holder kinds: a program card and a single
 * action cell, chosen by each item's cellType. Every holder pushes its clicks into one shared
 * PublishRelay, and the adapter exposes that relay as a read-only stream. Subscriptions made by
 * holders go into the CompositeDisposable the caller passes in, so they stay active until the
 * caller clears it. Each program card holds two nested lists, an actions grid and a timeline.
 * Their clicks are re-emitted together with the card's own position, so one command names both the
 * card and the entry inside it.
 */
package dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ui.binding.ActionItemBinding
import ui.binding.ProgramCardBinding
import dashboard2.DashboardCellViewModel
import app.ui.listeners.gone
import app.ui.listeners.invisible
import app.ui.listeners.visible
import text.utils.dpToPx
import app.imageloader.ImageLoader
import staticdata.UiCopiesFormatter
import java.util.concurrent.TimeUnit

/**
 * The caller owns disposables; each holder created here adds its subscriptions to it, so clearing
 * it stops all click delivery.
 */
class ProgramDashboardAdapter constructor(private val uiCopiesProvider: UiCopiesFormatter,
                                          private val disposables: CompositeDisposable
) : ListAdapter<DashboardCellViewModel, ProgramDashboardAdapter.BoundViewHolder<*>>(StatusDiffCallback()) {

    /**
     * Shared by every holder; only holders push into it, and subscribers read it through clicks.
     */
    private val clickOnStatusRelay: PublishRelay<Command> = PublishRelay.create()

    /**
     * hide() returns a plain Observable, so outside code can subscribe but cannot push commands.
     */
    val clicks: Observable<Command> = clickOnStatusRelay.hide()

    /**
     * The value returned here is what onCreateViewHolder receives, so cellType must be 1 or 2, or
     * creation throws.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).cellType

    override fun onBindViewHolder(holder: BoundViewHolder<*>, position: Int) {
        val item = getItem(position)
        (holder as BoundViewHolder<DashboardCellViewModel>).bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoundViewHolder<*> = when (viewType) {
        // Type 1 is a program card, which also needs the copy formatter for its fixed labels.
        1 -> ProgramCardViewHolder(
                ProgramCardBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                disposables,
                clickOnStatusRelay,
                uiCopiesProvider
        )

        2 -> ActionViewHolder(
                disposables,
                ActionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                clickOnStatusRelay
        )

        else -> throw IllegalArgumentException("Unknown viewType $viewType")
    }

    /**
     * bind is called on every rebind of a recycled holder, so implementations must reset all views
     * they touch.
     */
    abstract class BoundViewHolder<T : DashboardCellViewModel> : RecyclerView.ViewHolder {
        constructor(view: View) : super(view) {}

        abstract fun bind(item: T)
    }

    class ActionViewHolder(disposable: CompositeDisposable,
                           private val binding: ActionItemBinding, private val clickRelay: PublishRelay<Command>)
        : BoundViewHolder<DashboardCellViewModel>(binding.root) {

        init {
            // throttleFirst lets the first tap through and drops repeats within 500 ms.
            // adapterPosition is read when the click arrives, and NO_POSITION (for example, a
            // detached holder) is filtered out, so the command carries the current position.
            binding.btnAction.clicks()
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .filter { adapterPosition != RecyclerView.NO_POSITION }
                    .subscribe { clickRelay.accept(Command.SingleIntCommand(adapterPosition)) }
                    .also { disposable.add(it) }
        }

        override fun bind(item: DashboardCellViewModel) {
            // Throws ClassCastException if a type-2 position holds another subtype.
            val vm = item as DashboardCellViewModel.EventActionCellViewModel

            binding.ivActionImage.setImageResource(0)

            binding.tvActionTitle.text = null

            binding.tvStatus.gone()

            binding.btnAction.gone()
        }

    }

    class ProgramCardViewHolder(private val binding: ProgramCardBinding,
                                disposable: CompositeDisposable,
                                private val clickRelay: PublishRelay<Command>,
                                private val uiCopiesProvider: UiCopiesFormatter) : BoundViewHolder<DashboardCellViewModel>(binding.root) {

        private val actionsAdapter: ProgramActionAdapter
        private val timelineAdapter: TimelineAdapter

        /**
         * Every branch sets visibility explicitly in both directions, because the holder may still
         * show the previous card's state.
         */
        override fun bind(item: DashboardCellViewModel) {
            val vm = item as DashboardCellViewModel.ProgramCardCellViewModel
            val context = itemView.context

            // The title area gets a translucent copy of the card background
            val cardBackgroundDrawable = AppCompatResources.getDrawable(context, vm.backgroundId)
            binding.ivProgramImage.background = cardBackgroundDrawable
            // newDrawable gives a separate instance, and mutate gives it its own state, so setting
            // alpha to 76 (255 × 0.3 = 76.5, truncated) leaves the image background opaque.
            val cardTitleBackgroundDrawable = cardBackgroundDrawable?.constantState?.newDrawable()?.mutate()
            cardTitleBackgroundDrawable?.alpha = (255 * 0.3f).toInt()
            binding.clProgramCardTitle.background = cardTitleBackgroundDrawable

            binding.tvProgramName.text = vm.programName

            val location = vm.location
            // Null and empty strings both hide the text and its icon together.
            if (!location.isNullOrEmpty()) {
                binding.tvProgramLocation.text = location
                binding.tvProgramLocation.visible()
                binding.ivLocationIcon.visible()
            } else {
                binding.ivLocationIcon.gone()
                binding.tvProgramLocation.gone()
            }

            val date = vm.dateString
            if (!date.isNullOrEmpty()) {
                binding.tvProgramDate.text = date
                binding.tvProgramDate.visible()
                binding.ivDateIcon.visible()
            } else {
                binding.ivDateIcon.gone()
                binding.tvProgramDate.gone()
            }

            ImageLoader.loadImage(ImageLoader.ImageLoaderConfig(context, imageResId = vm.programImageId, imageView = binding.ivProgramImage))

            ImageLoader.loadImage(ImageLoader.ImageLoaderConfig(context, url = vm.programHeaderImageUrl, imageView = binding.ivProgramHeaderImage))

            // With no actions of either kind, only the no-actions text stays visible and every
            // list, divider and state row is hidden.
            if (vm.programActions.isEmpty() && vm.timelineActions.isEmpty()) {
                binding.rvProgramActions.gone()
                binding.rvTimelineActions.gone()
                binding.vDivider.gone()
                binding.clTimelineActionsCompleted.gone()
                binding.clProgramState.gone()
                binding.vProgramStateDivider.gone()
                binding.tvNoActions.visible()
            } else {
                binding.tvNoActions.gone()

                // The grid only gets a new list when there are actions; otherwise the view is
                // hidden and the old list is kept.
                if (vm.programActions.isNotEmpty()) {
                    actionsAdapter.submitList(vm.programActions)
                    binding.rvProgramActions.visible()
                } else {
                    binding.rvProgramActions.gone()
                }

                // The divider gets its own full-opacity copy of the card background rather than
                // sharing the same drawable instance.
                val dividerBackgroundDrawable = cardBackgroundDrawable?.constantState?.newDrawable()?.mutate()
                binding.vDivider.background = dividerBackgroundDrawable

                if (vm.timelineActions.isNotEmpty()) {
                    timelineAdapter.submitList(vm.timelineActions)
                    binding.rvTimelineActions.visible()
                    binding.vDivider.visible()
                    binding.tvNoActions.gone()
                } else {
                    binding.rvTimelineActions.gone()
                    // In this branch the timeline is empty and the outer check guarantees program
                    // actions exist.
                    if (vm.programActions.isEmpty()) binding.vDivider.invisible()
                    else binding.vDivider.visible()
                    binding.tvNoActions.visible()
                }

                // The short "finished" label appears only beside a non-empty timeline on a
                // completed program.
                if (vm.timelineActions.isNotEmpty() && vm.isProgramCompleted) {
                    binding.tvTimelineActionsCompletedLabel.text = uiCopiesProvider.formatCopy(DashboardAction.FINISHED_SHORT)
                    binding.clTimelineActionsCompleted.visible()
                } else {
                    binding.clTimelineActionsCompleted.gone()
                }

                // A completed program with no timeline shows the long "finished" text in a
                // separate state row with its own divider.
                if (vm.timelineActions.isEmpty() && vm.isProgramCompleted) {
                    binding.tvProgramState.text = uiCopiesProvider.formatCopy(DashboardAction.FINISHED_LONG)
                    binding.clProgramState.visible()
                    binding.vProgramStateDivider.visible()

                    val programStateDivideDrawable = cardBackgroundDrawable?.constantState?.newDrawable()?.mutate()
                    binding.vProgramStateDivider.background = programStateDivideDrawable
                } else {
                    binding.clProgramState.gone()
                    binding.vProgramStateDivider.gone()
                }
            }
        }

        /**
         * Runs once per holder at creation. It sets up everything that does not depend on the
         * bound item, including the nested adapters that bind later reuses.
         */
        init {
            // This copy is the same for every card, so it is set once here instead of in bind.
            binding.tvNoActions.text = uiCopiesProvider.formatCopy(DashboardAction.NO_ACTION_AVAILABLE)

            val context = binding.root.context

            // Program actions are laid out two per row, with 12 dp converted to pixels for
            // vertical spacing.
            val actionsLayoutManager: GridLayoutManager = GridLayoutManager(context, 2)
            binding.rvProgramActions.layoutManager = actionsLayoutManager
            binding.rvProgramActions.addItemDecoration(VerticalSpacingDecoration(dpToPx(12f).toInt()
            ))

            val timelineLayoutManager = LinearLayoutManager(context)
            binding.rvTimelineActions.layoutManager = timelineLayoutManager

            // The nested adapters share the outer disposable, so their subscriptions live as long
            // as the outer holder's.
            actionsAdapter = ProgramActionAdapter(disposable)
            timelineAdapter = TimelineAdapter(
                    uiCopiesProvider, disposable)

            binding.rvProgramActions.adapter = actionsAdapter
            binding.rvTimelineActions.adapter = timelineAdapter

            // Both the inner and the outer position must be valid. The command pairs the card
            // position with the tapped action's position inside the grid.
            actionsAdapter.clicks
                    .filter { position -> position != RecyclerView.NO_POSITION && adapterPosition != RecyclerView.NO_POSITION }
                    .subscribe { actionPosition ->
                        clickRelay.accept(Command.IntPairCommand(adapterPosition, actionPosition))
                    }
                    .also { disposable.add(it) }

            // Timeline taps use the same pairing but a separate command type, so subscribers can
            // tell them apart from grid action taps.
            timelineAdapter.positionFlow
                    .filter { position -> position != RecyclerView.NO_POSITION && adapterPosition != RecyclerView.NO_POSITION }
                    .subscribe { agendaPosition ->
                        clickRelay.accept(Command.IntPairAltCommand(adapterPosition, agendaPosition))
                    }
                    .also { disposable.add(it) }
        }

    }

}
