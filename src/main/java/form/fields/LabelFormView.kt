/*
 * Shows a label-only form element. init inflates the label layout once. applyFormElement binds the
 * label through bindLabel and shows or removes the side divider according to the element's data.
 */
package form.fields

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import app.form.FormBuilder
import app.form.FormElement
import app.form.FormElementView
import beyondordinary.events.mobile.possible.R
import beyondordinary.events.mobile.possible.databinding.ViewLabelBinding
import com.norrovan.base.views.DescriptionTextView

@SuppressLint("ViewConstructor")
class LabelFormView constructor(
    context: Context,
    val fragmentManager: FragmentManager,
    val lifecycleScope: LifecycleCoroutineScope,
    formBuilder: FormBuilder
) : FormElementView<FormElement>(context, formBuilder) {

    val tvLabel: DescriptionTextView
    val viewSideDivider: View

    init {
        // Inflated without attaching and then added as the single child, so the binding holds the
        // inflated root.
        val view = LayoutInflater.from(context).inflate(R.layout.view_label, this, false)
        addView(view)
        val binding = ViewLabelBinding.bind(view)
        tvLabel = binding.tvLabel
        viewSideDivider = binding.viewSideDivider
    }

    override fun applyFormElement(formElement: FormElement) {
        super.applyFormElement(formElement)

        bindLabel(tvLabel, fragmentManager, lifecycleScope)
        // GONE takes the divider out of the layout, so the label uses that space instead of
        // leaving a blank gap.
        if (formElement.elementData.showSideDivider) {
            viewSideDivider.visibility = View.VISIBLE
        } else {
            viewSideDivider.visibility = View.GONE
        }
    }
}
