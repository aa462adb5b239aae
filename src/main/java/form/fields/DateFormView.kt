/*
 * Renders a list-type form element as a date field: a label, a value text that opens a date
 * picker, an error line and two dividers tied to the element's divider flag. applyFormElement
 * casts to ListElement and fills the value text. It then subscribes to debounced clicks on that
 * text and adds the subscription to the form builder's shared disposable container. Each click
 * opens a DatePickerFragment bounded by the element's min and max dates. The chosen date is stored
 * in the element's list data, shown formatted, and submitted.
 */
package form.fields

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import app.form.DatePickerFragment
import app.form.DateTimeUtils
import app.form.FormBuilder
import app.form.FormElement
import app.form.FormElementView
import app.form.ListElement
import app.ui.listeners.gone
import app.ui.listeners.hide
import app.ui.listeners.show
import beyondordinary.events.mobile.possible.databinding.ViewDateBinding
import com.norrovan.base.views.DescriptionTextView
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import staticdata.UiCopyKey
import com.jakewharton.rxbinding4.view.clicks
import java.util.concurrent.TimeUnit

@SuppressLint("ViewConstructor")
class DateFormView(
    context: Context,
    private val fragmentManager: FragmentManager,
    private val lifecycleScope: LifecycleCoroutineScope,
    formBuilder: FormBuilder
) : FormElementView<FormElement>(context, formBuilder) {

    val labelText: DescriptionTextView

    val valueText: AppCompatTextView

    val dividerView: View

    val sideDividerView: View

    val errorText: AppCompatTextView

    init {
        val binding = ViewDateBinding.inflate(LayoutInflater.from(context), this, true)
        labelText = binding.tvLabelDate
        valueText = binding.tvValue
        dividerView = binding.viewSideDivider
        sideDividerView = binding.viewSideDividerPadding
        errorText = binding.tvError
    }

    override fun applyFormElement(formElement: FormElement) {
        // The cast throws ClassCastException unless the element is a ListElement, which is where
        // the date fields below live.
        formElement as ListElement
        super.applyFormElement(formElement)

        // Fallback order is the stored display value, then the placeholder, then the SELECT UI
        // copy, so an untouched field shows its placeholder when one exists.
        valueText.text = formElement.listData.displayValue ?: formElement.listData.placeholder
        ?: uiCopiesProvider[UiCopyKey.SELECT]
        bindLabel(labelText, fragmentManager, lifecycleScope)

        val isDividerVisible = formElement.elementData.isDividerVisible
        if (isDividerVisible) {
            this.dividerView.show()
            this.sideDividerView.show()
        } else {
            this.dividerView.hide()
            this.sideDividerView.hide()
        }

        // debounce emits only after 500 ms with no further click, so a burst of taps opens one
        // picker half a second after the last tap. observeOn brings that emission back to the main
        // thread, which showing a fragment requires.
        formBuilderContract.disposable.add(
            valueText.clicks()
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The picker receives the current selection plus the max and min bounds, and
                    // its callback gets the date the user chose.
                    val datePicker = DatePickerFragment(formElement.listData.selectedDate, formElement.listData.maxDate, formElement.listData.minDate) { date ->
                        val currentDate = DateTimeUtils.formatDate(date, formElement.listData.dateFormat)
                        // Both the raw date and its formatted text go back into listData before
                        // submit, so a later applyFormElement shows the chosen value through
                        // displayValue and reopens the picker on it.
                        formElement.listData.selectedDate = date
                        formElement.listData.displayValue = currentDate
                        valueText.text = currentDate
                        submit()
                    }
                    datePicker.show(fragmentManager, "DatePicker")
                }, Functions.ON_ERROR_MISSING)
        )
    }

    override fun onTextChanged(text: String?) {
        val nonNullText = text.orEmpty()
        errorText.run {
            if (nonNullText.isNotEmpty()) {
                setText(nonNullText)
                show()
            } else {
                gone()
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
