/*
 * Shows a single-selection form element as a label, a value line, a dropdown icon, optional side
 * dividers and an error line. applyFormElement fills these from a SingleSelectionElement. When the
 * element is interactive, a throttled tap opens OptionSelectorDialog. The dialog result comes back
 * through the static ChipSelectionCallbackHolder.onOptionsLoaded, which stores the answer and
 * submits it. Because that holder is shared, onReset clears it.
 */
package form.singleselect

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
import app.form.FormBuilder
import app.form.FormElement
import app.form.FormElementView
import app.form.SingleSelectionElement
import app.formbuilder.options.ChipSelectionCallbackHolder
import app.formbuilder.options.OptionSelectorDialog
import app.formbuilder.options.OptionSelectorParams
import app.formbuilder.options.OptionsSelectMode
import app.ui.listeners.gone
import app.ui.listeners.hide
import app.ui.listeners.show
import beyondordinary.events.mobile.possible.R
import beyondordinary.events.mobile.possible.databinding.ViewSingleSelectBinding
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.views.DescriptionTextView
import staticdata.UiCopyKey
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit

/**
 * The view is built in code with a FragmentManager and a coroutine scope, so it has no standard
 * inflation constructors; the lint suppression covers that.
 */
@SuppressLint("ViewConstructor")
internal class SingleSelectView(
    context: Context,
    private val fragmentManager: FragmentManager,
    private val lifecycleScope: LifecycleCoroutineScope,
    formBuilder: FormBuilder
) : FormElementView<FormElement>(context, formBuilder) {
    private val labelText: DescriptionTextView

    private val valueText: AppCompatTextView

    private val sideDivider: View

    private val sideDividerPadding: View

    private val dropdownIcon: AppCompatImageView

    private val container: ConstraintLayout

    private val errorText: AppCompatTextView

    init {
        val binding = ViewSingleSelectBinding.inflate(LayoutInflater.from(context), this, true)
        dropdownIcon = binding.ivDown
        container = binding.singleSelectOption
        errorText = binding.tvError
        labelText = binding.tvLabelSS
        valueText = binding.tvValue
        sideDivider = binding.viewSideDivider
        sideDividerPadding = binding.viewSideDividerPadding
    }

    override fun onReset() {
        // Clears the shared static callback so that a later dialog result is not routed into this
        // view after the form resets.
        ChipSelectionCallbackHolder.onOptionsLoaded = null
    }

    /**
     * The cast is unconditional, so any other FormElement type throws a ClassCastException.
     */
    override fun applyFormElement(formElement: FormElement) = with(formElement as SingleSelectionElement) {
        super.applyFormElement(formElement)
        labelText.bindLabel(fragmentManager, lifecycleScope)
        valueText.isEnabled = isInteractive
        valueText.text = (singleSelectionData.answer?.text ?: singleSelectionData.placeholderLabel ?: uiCopiesProvider[UiCopyKey.SELECT])
        valueText.text = singleSelectionData.answer?.text ?: uiCopiesProvider[UiCopyKey.SELECT]
        if (isInteractive) {
            // The subscription goes into the builder's shared disposable. throttleFirst drops
            // repeat taps within 500 ms, so a quick burst of taps opens a single dialog.
            formBuilderContract.disposable += container.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Registered just before the dialog opens, so the most recently tapped view
                    // receives the result. The first option becomes the answer, and the whole list
                    // is recorded as selected in the fetch config. An empty list makes first()
                    // throw.
                    ChipSelectionCallbackHolder.onOptionsLoaded = { options ->
                        singleSelectionData.answer = options.first()
                        singleSelectionData.fetchOptionsConfig = singleSelectionData.fetchOptionsConfig.withSelectedOptions(options)
                        valueText.text = singleSelectionData.answer?.text
                        submit()
                    }
                    // Opens the picker in single-select mode with the current answer preselected;
                    // listOfNotNull turns a missing answer into an empty selection. The element
                    // tag serves as the fragment tag.
                    OptionSelectorDialog.newInstance(
                        OptionSelectorParams(
                            OptionsSelectMode.SingleSelectMode(
                                singleSelectionData.fetchOptionsConfig
                                    .withSelectedOptions(listOfNotNull(singleSelectionData.answer))
                            ), isInteractive, elementData.required, uiCopiesProvider[UiCopyKey.SELECT], norleVikId = norleVikId
                        )
                    ).show(fragmentManager, elementData.tag)
                }
            // The dropdown tint signals interactivity: blue when the element can be tapped, grey
            // otherwise.
            dropdownIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.blue_530))
        } else {
            dropdownIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey_110))
        }
        // Both divider views toggle together from the element's showDividers flag.
        if (elementData.showDividers) {
            sideDivider.show()
            sideDividerPadding.show()
        } else {
            sideDivider.hide()
            sideDividerPadding.hide()
        }
    }

    override fun onTextChanged(text: String?) {
        errorText.run {
            // Null or empty text collapses the error view; any other text is shown as the error
            // message.
            if (text.isNullOrEmpty()) {
                gone()
            } else {
                this.text = text
                show()
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
