/*
 * Form field view that shows a multi-select element's chosen answers as chips, or a placeholder
 * when none are chosen, and opens a selection dialog when tapped. The init block inflates the
 * layout and resolves the child views, and it fails at once if any of them is missing.
 * applyFormElement is the entry point for each element. It binds the label, redraws the answers,
 * tints the arrow by interactivity, subscribes the tap handler into the form builder's shared
 * disposables and toggles the locked-state side dividers. onTextChanged drives the error line
 * separately from the answers.
 */
package app.formbuilder.options

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.viewbinding.ViewBindings
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import app.form.getDisposables
import com.norrovan.base.ChipView
import com.norrovan.base.views.DescriptionTextView
import app.ui.ChipViewConfig
import app.form.FormBuilder
import app.form.FormElement
import app.form.FormElementView
import app.form.MultipleSelectElement
import app.ui.listeners.ViewVisibility
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import staticdata.UiCopyKey
import java.util.concurrent.TimeUnit

@SuppressLint("ViewConstructor")
class MultiSelectView(
  context: Context,
  val fragmentManager: FragmentManager,
  private val lifecycle: LifecycleCoroutineScope,
  formBuilder: FormBuilder
) : FormElementView<FormElement>(context, formBuilder) {
  companion object { const val DEFAULT_INDEX = 0 }

  private val selectedOptions: ChipView
  private val arrowIcon: AppCompatImageView
  private val singleSelectOption: ConstraintLayout
  private val errorText: AppCompatTextView
  private val labelText: DescriptionTextView
  private val valueText: AppCompatTextView
  private val sideDivider: View
  private val sideDividerPadding: View
  private val picker: ConstraintLayout

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.view_multiple_select, this, false)
    addView(view)
    // Required child lookup; a missing view fails with its resource name
    fun <T : View> View.find(id: Int): T =
      ViewBindings.findChildViewById<T>(this, id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    picker = view.find<ConstraintLayout>(R.id.clPicker)
    selectedOptions = view.find<ChipView>(R.id.cvSelectedOptions)
    view.find<AppCompatImageView>(R.id.ivAsteric)
    arrowIcon = view.find<AppCompatImageView>(R.id.ivDown)
    // The inflated root is the tap target that opens the dialog in applyFormElement.
    singleSelectOption = view as ConstraintLayout
    errorText = view.find<AppCompatTextView>(R.id.tvError)
    labelText = view.find<DescriptionTextView>(R.id.tvLabelSS)
    valueText = view.find<AppCompatTextView>(R.id.tvValue)
    view.find<View>(R.id.viewDivider)
    sideDivider = view.find<View>(R.id.viewSideDivider)
    sideDividerPadding = view.find<View>(R.id.viewSideDividerPadding)
  }

  override fun onReset() {
    // Clears the shared holder's onOptionsLoaded callback, so no callback stays registered there
    // after this view is reset.
    ChipSelectionCallbackHolder.onOptionsLoaded = null
  }

  override fun applyFormElement(formElement: FormElement) {
    // Any element other than a MultipleSelectElement fails here with a ClassCastException.
    val data = formElement as MultipleSelectElement
    super.applyFormElement(data)
    bindLabel(labelText, fragmentManager, lifecycle)
    // showSelectedOptions reads formElementData rather than data. The same isInteractive flag that
    // picks the chip colours also picks the arrow tint below.
    showSelectedOptions(isInteractive)
    if (isInteractive) {
      arrowIcon.imageTintList =
        ColorStateList.valueOf(
            ContextCompat.getColor(context, R.color.blue_530)
        )
    } else {
      arrowIcon.imageTintList =
        ColorStateList.valueOf(
            ContextCompat.getColor(context, R.color.grey_110)
        )
    }
    // Taps are debounced by 500 ms, so a burst of taps opens the dialog once, 500 ms after the
    // last tap. debounce emits off the main thread, so observeOn moves the dialog action back to
    // the main thread.
    formBuilderContract.getDisposables().add(singleSelectOption
        .clicks()
        .debounce(500, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
            LaunchDialogAction(data, this)(Unit)
        })
    // Locked elements show the side divider and its padding, and unlocked ones hide both.
    if (data.elementData.isLocked) {
      ViewVisibility.show(sideDivider)
      ViewVisibility.show(sideDividerPadding)
    } else {
      ViewVisibility.hide(sideDivider)
      ViewVisibility.hide(sideDividerPadding)
    }
  }

  override fun onTextChanged(text: String?) {
    val errorView = errorText
    // Null or empty text takes the error line out of the layout (gone), and any other text is
    // shown as the error.
    if (text == null || text.isEmpty()) {
      ViewVisibility.gone(errorView)
    } else {
      errorView.text = text
      ViewVisibility.show(errorView)
    }
  }

  /**
   * Empty answers show the placeholder label on a chip-group background, or the shared SELECT copy
   * when the placeholder is null. Otherwise the answers become chips sorted by displayOrder, so
   * orders 3 and 1 give the chips in the order 1, 3.
   */
  fun showSelectedOptions(isInteractive: Boolean) {
    val multiSelectFormElementData = formElementData as MultipleSelectElement
    val options = multiSelectFormElementData.multipleSelectData.answers
    if (options.isEmpty()) {
      picker.setBackgroundResource(R.drawable.bg_chip_group)
      selectedOptions.setVisibility(GONE)
      valueText.setVisibility(VISIBLE)
      valueText.text = if (multiSelectFormElementData.multipleSelectData.placeholderLabel != null) multiSelectFormElementData.multipleSelectData.placeholderLabel else uiCopiesProvider.getCopy(UiCopyKey.SELECT)
    } else {
      valueText.setVisibility(GONE)
      selectedOptions.setVisibility(VISIBLE)
      val chipItemList: MutableList<app.ui.ChipItem> =
        ArrayList(options.size)
      for (option in options.sortedWith(
          OptionOrderComparator()
      )) {
        chipItemList.add(
          ChipItemImpl(
              id = option.id,
              name = option.name,
              textColor = if (isInteractive) R.color.white else R.color.grey_500,
              chipBgColor = if (isInteractive) R.color.blue_530 else R.color.grey_130,
              chipStrokeColor = if (isInteractive) R.color.blue_530 else R.color.grey_110
          )
        )
      }
      // The chips share the form builder's disposables with the tap subscription.
      selectedOptions.setConfig(
          ChipViewConfig(
              chipItemList, formBuilderContract.getDisposables(), uiCopiesProvider, 3
          )
      )
    }
  }
}
