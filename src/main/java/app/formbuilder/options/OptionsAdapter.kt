/*
 * RecyclerView adapter for the option selector list, which holds header cells and selectable
 * option cells diffed by OptionDiffCallback. Each cell's cellType picks its holder: 1 builds a
 * header holder, 2 builds a selection holder, and any other value throws. Headers report a full
 * span for the sticky-header layout. Selection holders bind the checked state and the control
 * type, and report debounced taps back through onSelect with the tapped position. Their
 * subscriptions live in the disposables passed in by the owner.
 */
package app.formbuilder.options

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.PradarshanCheckbox
import com.norrovan.base.PradarshanRadioButton
import com.norrovan.base.views.DescriptionTextView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import app.form.CellViewModel
import com.norrovan.profile.edit.data.FieldType
import app.ui.listeners.ViewVisibility
import com.norrovan.core.platformutils.stickyheaders.SpanProvider
import com.norrovan.core.platformutils.stickyheaders.ItemsProvider
import databinding.OptionItemBinding
import android.text.TextUtils

/**
 * SpanProvider and ItemsProvider both read from the adapter's current list.
 */
class OptionsAdapter(
  private val disposables: CompositeDisposable,
  private val multiSelect: Boolean,
  private val fragmentManager: FragmentManager,
  private val lifecycle: LifecycleCoroutineScope,
  private val onSelect: (position: Int) -> Unit
) : ListAdapter<CellViewModel, OptionsAdapter.OptionViewHolder>(
    OptionDiffCallback()
), SpanProvider, ItemsProvider {

  /**
   * Only header cells span the full row.
   */
  override fun isFullSpan(position: Int) = getItem(position).isHeader

  override fun getItems(): List<*> {
    return currentList
  }

  override fun getItemViewType(position: Int) = getItem(position).cellType

  override fun onBindViewHolder(
    holder: OptionViewHolder,
    position: Int
  ) {
    val item = getItem(position)
    holder.bind(item)
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): OptionViewHolder {
    return when (viewType) {
      // Both holders inflate the same option item layout and differ only in what they show.
      1 -> TextOptionViewHolder(
          OptionItemBinding.inflate(
              LayoutInflater.from(parent.context), parent
          )
      )
      2 -> SelectionViewHolder(
          OptionItemBinding.inflate(
              LayoutInflater.from(parent.context), parent
          )
      )
      else -> throw IllegalArgumentException("not supported")
    }
  }

  abstract class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: CellViewModel)
  }

  inner class TextOptionViewHolder(binding: OptionItemBinding) : OptionViewHolder(binding.root) {

    private val label: DescriptionTextView = binding.tvValue
    private val checkBox: PradarshanCheckbox = binding.cbSelectedCheckBox
    private val layout: LinearLayout = binding.llSelectedRadioContainer

    override fun bind(item: CellViewModel) {
      // Headers get a grey background and hide both selection controls, which leaves only the
      // label.
      itemView.setBackgroundColor(
          ContextCompat.getColor(itemView.context, R.color.grey_100)
      )
      // A type-1 cell must be a header view model, or this cast fails.
      val headerCellViewModel = item as CellViewModel.OptionSelectorHeaderCellViewModel
      label.text = headerCellViewModel.headerName
      checkBox.visibility = View.GONE
      layout.visibility = View.GONE
    }
  }


  inner class SelectionViewHolder(binding: OptionItemBinding) : OptionViewHolder(binding.root) {

    private val label: DescriptionTextView = binding.tvValue
    private val checkBox: PradarshanCheckbox = binding.cbSelectedCheckBox
    private val radioButton: PradarshanRadioButton = binding.cbSelectedRadio
    private val radioLayout: LinearLayout = binding.llSelectedRadioContainer

    init {
      // Subscribed once per holder, not once per bind. The filter drops taps whose holder has no
      // adapter position when the debounce fires. The position is read again at delivery, so it
      // matches the current list.
      disposables.add(
          binding.singleSelectOption
              .clicks()
              .debounce(500, TimeUnit.MILLISECONDS)
              .filter { bindingAdapterPosition != RecyclerView.NO_POSITION }
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe { onSelect(bindingAdapterPosition) }
      )
    }

    override fun bind(item: CellViewModel) {
      val selectionItemCellViewModel = item as CellViewModel.OptionSelectorItemCellViewModel
      // The icon URL, when present, comes before the name with a space between them. Both are
      // HTML-escaped before setHtmlText, so a name like A<B shows as written (sent as A&lt;B) and
      // is not parsed as markup.
      val text = StringBuilder()
      val option = selectionItemCellViewModel.option
      option.imageIconUrl?.let {
        text.append(TextUtils.htmlEncode(it)).append(" ")
      }
      val displayText = text.append(TextUtils.htmlEncode(option.name)).toString()
      label.setHtmlText(displayText, lifecycle, fragmentManager)
      val selected = selectionItemCellViewModel.isSelected
      // Both controls mirror the selection, and they are enabled only in multi-select mode.
      checkBox.isChecked = selected
      radioButton.isChecked = selected
      checkBox.isEnabled = multiSelect
      radioButton.isEnabled = multiSelect
      if (selectionItemCellViewModel.viewType == FieldType.RADIO) {
        ViewVisibility.show(radioLayout)
        ViewVisibility.hide(checkBox)
      } else if (selectionItemCellViewModel.viewType == FieldType.CHECK_BOX) {
        ViewVisibility.show(checkBox)
        ViewVisibility.hide(radioLayout)
      }
    }
  }


}
