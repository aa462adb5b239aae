/*
 * Form row that shows a date/time value and opens a picker when tapped. applyFormElement fills the
 * value, label and required marker from a DetailsElement. It also subscribes a throttled click
 * stream that opens DateTimePickerClickHandler. The picker's result flows through DateValueHandler
 * back into valueView and submit(). onTextChanged drives the error label.
 */
package form.fields

import app.form.getElementData
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import app.ui.listeners.gone
import app.ui.listeners.hide
import app.ui.listeners.show
import beyondordinary.events.mobile.possible.databinding.ViewDateTimeBinding
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.views.DescriptionTextView
import staticdata.UiCopyKey
import app.form.DetailsElement
import app.form.FormBuilder
import app.form.FormElement
import app.form.FormElementView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit

@SuppressLint("ViewConstructor")
class DateTimeFieldView(
    context: Context,
    val fragmentManager: FragmentManager,
    val lifecycleScope: LifecycleCoroutineScope,
    formBuilder: FormBuilder,
) : FormElementView<FormElement>(context, formBuilder) {
    private val descriptionView: DescriptionTextView
    /**
     * Public so DateValueHandler can write the formatted date straight into it.
     */
    val valueView: AppCompatTextView
    private val sideDivider: View
    private val sideDividerPadding: View
    private val errorView: AppCompatTextView

    init {
        val binding = ViewDateTimeBinding.inflate(LayoutInflater.from(context), this, true)
        errorView = binding.tvError
        this.descriptionView = binding.tvLabelDate
        this.valueView = binding.tvValue
        sideDivider = binding.viewSideDivider
        sideDividerPadding = binding.viewSideDividerPadding
    }

    override fun applyFormElement(formElement: FormElement) {
        // The cast throws ClassCastException for any other element type and smart-casts
        // formElement for the lines below.
        formElement as DetailsElement
        super.applyFormElement(formElement)
        // Fallback order: formatted value, then placeholder, then the SELECT copy. With neither
        // formatted nor placeholder set, the row reads the SELECT copy.
        valueView.text = formElement.getDetailsData().formattedValue ?: formElement.getDetailsData()
                .placeholderValue ?: uiCopiesProvider.getCopy(UiCopyKey.SELECT)
        bindLabel(descriptionView, fragmentManager, lifecycleScope)
        if (formElement.getElementData().required) {
            sideDivider.show()
            sideDividerPadding.show()
        } else {
            sideDivider.hide()
            sideDividerPadding.hide()
        }
        // throttleFirst passes the first tap and drops the rest for 500 ms, so taps at 0, 200 and
        // 600 ms open the picker at 0 and 600 only. The subscription goes into the form's shared
        // disposable.
        formBuilderContract.disposable += clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DateTimePickerClickHandler(formElement, this))
    }

    public override fun onTextChanged(text: String?) {
        // Null and empty text both remove the error label from the layout; any other text is shown
        // as the error.
        if (text.isNullOrEmpty()) {
            errorView.gone()
        } else {
            errorView.text = text
            errorView.show()
        }
    }
}
