/*
 * Shows a money amount field bound to a DoubleElement. init inflates the layout once, fixes two
 * decimal digits and takes the currency code from the builder's registration data.
 * applyFormElement then sets hint, locale, formatting mode, label, enabled state and the stored
 * value. Typing goes through a CurrencyTextWatcher that writes the parsed amount back into the
 * element and submits it, so edits reach an element only after applyFormElement has run for it.
 * Error text arrives through onTextChanged.
 */
package form.fields

import app.form.disposables
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import app.form.DoubleElement
import app.form.FormBuilder
import app.form.FormElementView
import app.ui.listeners.hide
import app.ui.listeners.onClick
import app.ui.listeners.visible
import beyondordinary.events.mobile.possible.R
import beyondordinary.events.mobile.possible.databinding.ViewMoneyBinding
import com.norrovan.base.views.DescriptionTextView
import com.norrovan.core.platformutils.currencyEditText.CurrencyEditText
import java.util.Locale

@SuppressLint("ViewConstructor")
class CurrencyInputView constructor(
    context: Context,
    val fragmentManager: FragmentManager,
    val lifecycleScope: LifecycleCoroutineScope,
    formBuilder: FormBuilder
) : FormElementView<DoubleElement>(context, formBuilder) {

    val amountInput: CurrencyEditText
    val clearButton: AppCompatImageView
    val tvError: AppCompatTextView
    val tvLabel: DescriptionTextView
    val viewSideDivider: View

    init {
        // Inflated with attachToRoot false and then added explicitly, so the binding is bound to
        // the inflated root rather than to this view.
        val view = LayoutInflater.from(context).inflate(R.layout.view_money, this, false)
        addView(view)
        val binding = ViewMoneyBinding.bind(view)
        amountInput = binding.etTextbox
        clearButton = binding.ivClearEt
        tvError = binding.tvError
        tvLabel = binding.tvLabelTextbox
        viewSideDivider = binding.viewSideDivider
        amountInput.setDecimalDigits(2)
        val data = formBuilder.regData.get()
        // regData.get() may yield null, and the currency code is then passed on as null.
        amountInput.setCurrencyCode(data?.currencyCode)
    }

    /**
     * Kept so the next applyFormElement can detach it. Without that, each rebind would stack
     * another watcher that still writes to its older element.
     */
    var textWatcher: CurrencyTextWatcher? = null

    override fun applyFormElement(formElement: DoubleElement) {
        super.applyFormElement(formElement)

        // setup basics
        formElement.elementData.hint?.let { amountInput.setHint(it) }
        amountInput.setLocale(Locale.forLanguageTag(formElement.elementData.localeTag))
        amountInput.setDisableFormatting(!formElement.elementData.useCurrencyFormat)
        bindLabel(tvLabel, fragmentManager, lifecycleScope)
        amountInput.isEnabled = isInteractive()
        val amount = formElement.doubleData.value
        // The stored value is printed with two decimals, so 5.0 becomes "5.00". A null value
        // leaves the text unchanged. The new watcher is attached only after this prefill, so the
        // prefill is not reported through it.
        amount?.let { amountInput.setText(String.format("%.2f", amount)) }

        // replace the previous text watcher
        amountInput.run {
            textWatcher?.let { removeTextChangedListener(it) }
            CurrencyTextWatcher(this@CurrencyInputView, formElement).also {
                addTextChangedListener(it)
                this@CurrencyInputView.textWatcher = it
            }
        }

        if (formElement.elementData.showSideDivider) {
            viewSideDivider.visibility = View.VISIBLE
        } else {
            viewSideDivider.visibility = View.GONE
        }

        // Clearing sets the text to null, which reaches the watcher. The watcher updates the
        // element only while the field has focus.
        clearButton.onClick(formBuilderContract.disposables()) {
            amountInput.setText(null)
        }

        // The clear button is hidden when focus is lost. The watcher shows it again when focused
        // text is non-empty.
        amountInput.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) clearButton.visibility = View.GONE
        }
    }

    /**
     * Shows a non-empty message in tvError and hides it for null or empty text.
     */
    override fun onTextChanged(text: String?) {
        tvError.run {
            if (text.isNullOrEmpty()) {
                hide()
            } else {
                setText(text)
                visible()
            }
        }
    }
}
