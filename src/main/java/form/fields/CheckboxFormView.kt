/*
 * Renders a switchable form element as a checkbox with a tappable label, an error line and two
 * dividers that follow the element's divider flag. applyFormElement casts the element to
 * SwitchableElement and lets the base class bind it. It then sets the box's starting state,
 * attaches a FormCheckedListener for changes, and lets label taps toggle the box while it is
 * enabled. onTextChanged shows non-empty text in the error line and takes the line out of the
 * layout otherwise.
 */
package form.fields

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import app.form.FormBuilder
import app.form.FormElement
import app.form.FormElementView
import app.form.SwitchableElement
import app.ui.listeners.gone
import app.ui.listeners.hide
import app.ui.listeners.show
import beyondordinary.events.mobile.possible.databinding.ViewCheckboxBinding
import com.norrovan.base.PradarshanCheckbox
import com.norrovan.base.views.DescriptionTextView

@SuppressLint("ViewConstructor")
class CheckboxFormView(
    context: Context,
    private val fragmentManager: FragmentManager,
    private val lifecycleScope: LifecycleCoroutineScope,
    formBuilder: FormBuilder
) : FormElementView<FormElement>(context, formBuilder) {

    val checkbox: PradarshanCheckbox

    val errorText: AppCompatTextView

    val labelText: DescriptionTextView

    val dividerView: View

    val sideDividerView: View

    init {
        val binding = ViewCheckboxBinding.inflate(LayoutInflater.from(context), this, true)
        checkbox = binding.cbCheckbox
        errorText = binding.tvError
        labelText = binding.tvLabelSS
        dividerView = binding.viewSideDivider
        sideDividerView = binding.viewSideDividerPadding
    }

    override fun applyFormElement(formElement: FormElement) {
        // The `as` cast throws ClassCastException for any element that is not a SwitchableElement,
        // so this view only works with such elements.
        formElement as SwitchableElement
        super.applyFormElement(formElement)

        checkbox.apply {
            this.isFocusable = false
            this.isClickable = true
            bindLabel(labelText, fragmentManager, lifecycleScope)
            // The starting checked state comes from the element's isEditable flag and is set
            // before this call attaches its own listener.
            isChecked = formElement.isEditable
            setOnCheckedChangeListener(FormCheckedListener(formElement, this@CheckboxFormView))
            labelText.setOnClickListener({
                // A label tap flips the box only while it is enabled, and it does so through
                // isChecked, so it reaches the checked-change listener just like a tap on the box.
                if (checkbox.isEnabled) checkbox.isChecked = !checkbox.isChecked
            })

            // A non-interactive form still shows the state but blocks toggling through the box
            // itself. The label's click listener honours the same enabled state.
            isEnabled = isInteractive
        }

        val isDividerVisible = formElement.elementData.isDividerVisible
        if (isDividerVisible) {
            this.dividerView.show()
            this.sideDividerView.show()
        } else {
            this.dividerView.hide()
            this.sideDividerView.hide()
        }
    }

    override fun onTextChanged(text: String?) {
        val nonNullText = text.orEmpty()
        errorText.run {
            // orEmpty turns null into "", so both null and empty text take the gone branch and the
            // error line stops taking space.
            if (nonNullText.isNotEmpty()) {
                setText(nonNullText)
                show()
            } else {
                gone()
            }
        }
    }
}
