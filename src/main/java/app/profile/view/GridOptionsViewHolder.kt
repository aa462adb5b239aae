/*
 * Shows a cell's grouped images in a nested grid and turns taps on grid items into range events on
 * the shared relay. The init block subscribes to the inner adapter's clicks once per holder and
 * sets up the grid. The column count is computed from the screen width at that time. bind only
 * sets the indent and hands the model's list to the inner adapter, so a recycled holder reuses
 * both its grid and its subscription.
 */
package app.profile.view

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.profile.display.ImageGridAdapter
import beyondordinary.events.mobile.possible.databinding.ItemDisplayGroupedUrlsBinding
import views.SpacingItemDecoration
import app.ui.listeners.hide
import app.ui.listeners.show
import com.norrovan.profile.display.data.DisplayProfileCellViewModel
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.disposables.CompositeDisposable
import profile.display.state.ProfileEvent
import io.reactivex.rxjava3.internal.functions.Functions
import observers.ConsumerObserver
import dimens.dpToPx
import io.reactivex.rxjava3.functions.Consumer

class GridOptionsViewHolder(
    private val binding: ItemDisplayGroupedUrlsBinding,
    clicks: PublishRelay<ProfileEvent>,
    disposables: CompositeDisposable,
) : BaseProfileViewHolder<DisplayProfileCellViewModel.GroupedImageUrlsDisplayProfileCellViewModel>(binding.root) {

    private val adapter = ImageGridAdapter(disposables)

    init {
        // Clicks that arrive while this holder has no adapter position are dropped. Otherwise,
        // start is this row's position and end is the index the inner adapter emitted.
        val observer = ConsumerObserver(
            Consumer<Int> { index ->
                E().let {
                    if (it != RecyclerView.NO_POSITION) {
                        clicks.accept(
                            ProfileEvent.RangeSelected(
                                start = E(),
                                end = index,
                            ),
                        )
                    }
                }
            },
            Functions.ON_ERROR_MISSING,
        )
        adapter.clicks.subscribe(observer)
        // Adding the observer to the shared composite lets its owner dispose it, which ends this
        // holder's subscription to the grid clicks.
        disposables.add(observer)

        // Number of 52dp cells that fit into the screen width minus 32dp of padding
        val columns = (
            (binding.root.context.resources.displayMetrics.widthPixels - 32f.dpToPx().toInt()) /
                52f.dpToPx()
            ).toInt()
        with(binding.recyclerView) {
            layoutManager = GridLayoutManager(binding.root.context, columns)
            val spacing = 10f.dpToPx().toInt()
            addItemDecoration(SpacingItemDecoration(spacing))
            // The qualified this is needed because, inside with, a bare adapter would name the
            // RecyclerView's own property.
            adapter = this@GridOptionsViewHolder.adapter
            // The grid does not scroll on its own, so it moves together with the surrounding list.
            isNestedScrollingEnabled = false
        }
    }

    override fun bind(
        viewModel: DisplayProfileCellViewModel,
        imagePosition: Int,
        multiImageScrollCache: LinkedHashMap<Int, Int>,
    ) {
        val model = viewModel as DisplayProfileCellViewModel.GroupedImageUrlsDisplayProfileCellViewModel

        if (model.indent) binding.vIndent.show() else binding.vIndent.hide()
        adapter.submitList(model.imageAndLinks)
    }
}
