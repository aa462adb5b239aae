/*
 * Form row for an email answer with a clear button and an error line. applyFormElement reads a
 * ValidatedField and sets the hint, enabled state, answer text and required marker. It swaps in a
 * fresh LowercaseTextWatcher and subscribes the clear button to ClearEmailHandler. The watcher
 * writes the lowercased answer and submits only while the edit text is focused. onTextChanged
 * switches the error text and the divider colour between the error and normal states.
 */
package form.fields

import app.form.getElementData
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import app.ui.listeners.LowerCaseInputFilter
import app.ui.listeners.hide
import app.ui.listeners.show
import beyondordinary.events.mobile.possible.R
import beyondordinary.events.mobile.possible.databinding.ViewEmailBinding
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.views.DescriptionTextView
import app.form.FormBuilder
import app.form.FormElement
import app.form.FormElementView
import app.form.ValidatedField
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit

@SuppressLint("ViewConstructor")
class EmailFieldView(
    context: Context,
    val fragmentManager: FragmentManager,
    val lifecycleScope: LifecycleCoroutineScope,
    formBuilder: FormBuilder,
) : FormElementView<FormElement>(context, formBuilder) {

    /**
     * emailEditText, clearButton and errorView are public because LowercaseTextWatcher and
     * ClearEmailHandler reach into them.
     */
    val emailEditText: AppCompatEditText
    val clearButton: AppCompatImageView
    val errorView: AppCompatTextView
    private val labelView: DescriptionTextView
    private val dividerView: View
    private val sideDividerPadding: View
    private val sideDivider: View
    /**
     * The current watcher is kept so it can be detached before the field is bound again.
     */
    private var textWatcher: LowercaseTextWatcher? = null

    init {
        val binding = ViewEmailBinding.inflate(LayoutInflater.from(context), this, true)
        this.emailEditText = binding.etEmail
        this.clearButton = binding.ivClearEt
        this.errorView = binding.tvError
        this.labelView = binding.tvLabelEmail
        this.dividerView = binding.viewDivider
        sideDivider = binding.viewSideDivider
        this.sideDividerPadding = binding.viewSideDividerPadding
        // Lowercases characters as they are typed, before the watcher sees them.
        emailEditText.filters = arrayOf(LowerCaseInputFilter())
    }

    override fun applyFormElement(formElement: FormElement) {
        // The cast throws for non-ValidatedField elements and smart-casts the rest.
        formElement as ValidatedField
        super.applyFormElement(formElement)
        // The hint is only set when a placeholder exists; otherwise the earlier hint stays.
        formElement.getFieldState().placeholderLabel?.let(emailEditText::setHint)
        emailEditText.isEnabled = isInteractive()
        // The old watcher is detached before setText so the programmatic answer does not go
        // through it.
        textWatcher?.let(emailEditText::removeTextChangedListener)
        emailEditText.setText(formElement.getFieldState().answer)
        // The divider is only hidden here and never shown again in this method.
        if (!isInteractive()) {
            dividerView.visibility = View.GONE
        }
        bindLabel(labelView, fragmentManager, lifecycleScope)
        textWatcher?.let(emailEditText::removeTextChangedListener)
        // The new watcher is attached after setText, so the loaded answer is not submitted back.
        textWatcher = LowercaseTextWatcher(this, formElement)
        emailEditText.addTextChangedListener(textWatcher)
        if (formElement.getElementData().required) {
            sideDivider.show()
            sideDividerPadding.show()
        } else {
            sideDivider.hide()
            sideDividerPadding.hide()
        }
        // The 500 ms throttle keeps rapid taps on the clear button to one clear per window.
        formBuilderContract.disposable += clearButton.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ClearEmailHandler(this))
        emailEditText.setOnFocusChangeListener { _, hasFocus ->
            // The clear button is only offered while the field is focused and has text
            clearButton.visibility =
                if (hasFocus && !emailEditText.text.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Any non-null text, even an empty string, shows the error line and the red divider. Only null
     * hides the line (INVISIBLE, so it keeps its space) and restores the grey divider.
     */
    override fun onTextChanged(text: String?) {
        if (text != null) {
            errorView.visibility = View.VISIBLE
            errorView.text = text
            dividerView.setBackgroundColor(ContextCompat.getColor(context, R.color.login_red))
        } else {
            errorView.visibility = View.INVISIBLE
            dividerView.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_430_60))
        }
    }
}
