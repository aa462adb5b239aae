/*
 * Binds a file-list cell: an indent toggle, an HTML label and PDF assets laid out by flexbox
 * through a PdfAssetAdapter. The init block sets up layout, spacing and the adapter once. It also
 * subscribes to the adapter's click stream, so asset clicks go out through the shared relay as
 * range-deselected events. bind only updates the indent, the label and the asset list.
 */
package app.profile.view

import android.graphics.drawable.GradientDrawable
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.profile.display.PdfAssetAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import com.norrovan.profile.display.data.DisplayProfileCellViewModel
import text.utils.LayoutUtils
import kotlinx.coroutines.CoroutineScope
import com.jakewharton.rxrelay3.Relay
import profile.display.state.ProfileEvent
import beyondordinary.events.mobile.possible.databinding.ItemMultiFileBinding
import com.google.android.flexbox.FlexboxItemDecoration
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.disposables.CompositeDisposable
import observers.ConsumerObserver
import app.ui.listeners.hide
import app.ui.listeners.show
import java.util.LinkedHashMap

class TagsViewHolder(
    private val binding: ItemMultiFileBinding,
    private val lifecycleOwner: CoroutineScope,
    private val fragment: FragmentManager,
    clickRelay: Relay<ProfileEvent>,
    disposables: CompositeDisposable,
) : BaseProfileViewHolder<DisplayProfileCellViewModel.MultiFileDisplayProfileCellViewModel>(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }

    private val adapter = PdfAssetAdapter(disposables)

    init {
        binding.rvTags.run {
            layoutManager = FlexboxLayoutManager(binding.root.context)
            // Nested scrolling is turned off so this list takes no part in nested scrolling with
            // an enclosing scroll parent.
            isNestedScrollingEnabled = false

            val decoration = FlexboxItemDecoration(binding.root.context)
            // The theme's list divider is read and set first, but the 8dp by 8dp GradientDrawable
            // set below replaces it. Only that fixed gap is drawn between items, both across and
            // down.
            val attrs = binding.root.context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
            attrs.getDrawable(0)?.let(decoration::setDrawable)
            attrs.recycle()
            decoration.setOrientation(FlexboxItemDecoration.BOTH)
            val gradientDrawable = GradientDrawable()
            gradientDrawable.setSize(
                LayoutUtils.dpToPx(8f).toInt(),
                LayoutUtils.dpToPx(8f).toInt(),
            )
            decoration.setDrawable(gradientDrawable)
            decoration.setOrientation(FlexboxItemDecoration.BOTH)
            addItemDecoration(decoration)

            this.adapter = this@TagsViewHolder.adapter

            // Forward tag clicks together with this cell's position
            val observer = ConsumerObserver<Int>({
                // Clicks are dropped while E() returns RecyclerView.NO_POSITION (-1); otherwise
                // the event pairs that value with the Int from the asset adapter's stream.
                if (this@TagsViewHolder.E() != RecyclerView.NO_POSITION) {
                    clickRelay.accept(ProfileEvent.RangeDeselected(this@TagsViewHolder.E(), it))
                }
            }, Functions.ON_ERROR_MISSING)
            this@TagsViewHolder.adapter.clickStream.subscribe(observer)
            disposables.add(observer)
        }
    }

    override fun bind(viewModel: DisplayProfileCellViewModel, position: Int, multiImageScrollCache: LinkedHashMap<Int, Int>) {
        val tagCellViewModel = viewModel as DisplayProfileCellViewModel.MultiFileDisplayProfileCellViewModel
        if (tagCellViewModel.indent) {
            binding.vIndent.show()
        } else {
            binding.vIndent.hide()
        }
        binding.tvDescription.setHtmlText(tagCellViewModel.label, lifecycleOwner, fragment)
        adapter.submitList(tagCellViewModel.pdfAssets)

    }

}
