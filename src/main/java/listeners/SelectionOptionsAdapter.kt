/*
 * Shows filter options in a RecyclerView, as header rows and selectable rows that appear as either
 * a checkbox or a radio button. ListAdapter diffs each new list with SelectionItemDiffCallback,
 * and every bind lays a row out from its FilterOption. Clicks reach onOptionClick as
 * SelectionEvent values: a row tap sends its position, a details-link tap sends the option. Click
 * subscriptions go into the given CompositeDisposable, whose owner must dispose it to end them.
 */
package listeners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ListAdapter
import beyondordinary.events.mobile.possible.R
import com.google.android.material.textview.MaterialTextView
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.twocolumn.SelectionFilterSectionOptionItemViewType
import app.binding2.ContainerBinding
import app.binding2.SelectableOptionBinding
import dimens.dpToPx
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import app.ui.listeners.hide
import app.ui.listeners.show
import java.util.concurrent.TimeUnit

class SelectionOptionsAdapter(
    private val disposables: CompositeDisposable,
    private val stringProvider: UiCopiesFormatter,
    private val onOptionClick: (SelectionEvent) -> Unit
) : ListAdapter<FilterOption, SelectionOptionsAdapter.OptionViewHolder>(SelectionItemDiffCallback()) {

    companion object {
        /**
         * Headers use this view type and all other rows use the next one, which onCreateViewHolder
         * tells apart.
         */
        private const val VIEW_TYPE = 0
    }

    override fun getItemViewType(position: Int) =
        if (getItem(position).isHeader) VIEW_TYPE else VIEW_TYPE + 1

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder =
        if (viewType == VIEW_TYPE)
            HeaderViewHolder(
                ContainerBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_selection_filter_section_option_header, parent, false)
                )
            )
        else
            CheckboxOptionViewHolder(
                SelectableOptionBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_selection_filter_section_option, parent, false)
                )
            )

    abstract class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(option: FilterOption)
    }

    inner class HeaderViewHolder(binding: ContainerBinding) : OptionViewHolder(binding.root) {
        /**
         * The header layout's content view must be a MaterialTextView, or this cast throws when
         * the holder is created.
         */
        private val nameView = binding.contentView as MaterialTextView

        override fun bind(option: FilterOption) {
            nameView.text = option.label
        }
    }

    inner class CheckboxOptionViewHolder(binding: SelectableOptionBinding) :
        OptionViewHolder(binding.root) {

        private val titleView: MaterialTextView = binding.tvSelectionFilterOptionName
        private val checkboxView = binding.cbSelectionFilterOptionCheckbox
        private val radioButton = binding.cbSelectionFilterOptionRadio
        private val detailsLink = binding.tvSeeFslDetails
        private val container = binding.clSelectionFilterContainer
        private val startPadding = binding.vSelectionFilterOptionStartPadding
        /**
         * Read once, before any bind changes the padding, so that radio rows can restore the
         * layout's own bottom padding.
         */
        private val defaultBottomPadding = container.paddingBottom

        /**
         * Subscriptions are made once per holder, not per bind, and read the position when a click
         * arrives, so a recycled holder reports the row it now shows.
         */
        init {

            // Clicks arriving while the holder has no adapter position are dropped.
            disposables += container.clicks().filter { bindingAdapterPosition != RecyclerView.NO_POSITION }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onOptionClick(SelectionEvent.PositionClick(bindingAdapterPosition)) }


            // Taps on the details link within 500 ms of an accepted tap are dropped, and the
            // option is read from the current list at the clicked position.
            disposables += detailsLink.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).filter { bindingAdapterPosition != RecyclerView.NO_POSITION }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onOptionClick.invoke(SelectionEvent.OptionClick(getItem(bindingAdapterPosition)))
                }
        }

        /**
         * Each branch sets both controls, the link and the bottom padding, because holders are
         * reused and keep the state of their last row.
         */
        override fun bind(option: FilterOption) {
            titleView.setText(option.label)
            detailsLink.setText(stringProvider.formatCopy(UiCopyKey.WHAT_IS_THIS))

            if (option.hasStartPadding) startPadding.show()
            else startPadding.hide()

            // Radio rows never show the details link and keep the default bottom padding; a type
            // that is neither RADIO nor CHECKBOX changes no control or padding here.
            if (option.type == SelectionFilterSectionOptionItemViewType.RADIO) {
                radioButton.show()
                radioButton.isChecked = option.isChecked
                checkboxView.hide()
                detailsLink.hide()
                container.setPadding(
                    container.paddingLeft,
                    container.paddingTop,
                    container.paddingRight,
                    defaultBottomPadding
                )
            } else if (option.type == SelectionFilterSectionOptionItemViewType.CHECKBOX) {
                // Checkbox rows show the details link only on the last row of a section, where the
                // bottom padding drops to 0; other checkbox rows get 4 dp.
                checkboxView.show()
                checkboxView.isChecked = option.isChecked
                radioButton.hide()
                if (option.isLastInSection) {
                    detailsLink.show()
                    container.setPadding(
                        container.paddingLeft,
                        container.paddingTop,
                        container.paddingRight,
                        0
                    )
                } else {
                    detailsLink.hide()
                    container.setPadding(
                        container.paddingLeft,
                        container.paddingTop,
                        container.paddingRight,
                        4f.dpToPx().toInt()
                    )
                }
            }
        }
    }
}
