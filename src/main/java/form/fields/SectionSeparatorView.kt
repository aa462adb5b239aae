/*
 * Form row that draws a section separator whose side divider shows only for required elements.
 */
package form.fields

import app.form.getElementData
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.ui.listeners.hide
import app.ui.listeners.show
import beyondordinary.events.mobile.possible.databinding.ViewSectionSeperatorBinding
import app.form.FormBuilder
import app.form.FormElement
import app.form.FormElementView

@SuppressLint("ViewConstructor")
class SectionSeparatorView(
    context: Context,
    formBuilder: FormBuilder,
) : FormElementView<FormElement>(context, formBuilder) {
    private val divider: View

    init {
        val binding = ViewSectionSeperatorBinding.inflate(LayoutInflater.from(context), this, true)
        divider = binding.viewSideDivider
    }

    override fun applyFormElement(formElement: FormElement) {
        super.applyFormElement(formElement)

        // Only the required flag is read here; hide() is used for optional elements, so the
        // divider never shows for them.
        if (formElement.getElementData().required) {
            divider.show()
        } else {
            divider.hide()
        }
    }
}
