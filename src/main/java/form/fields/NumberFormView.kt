/*
 * Renders a numeric form field. The constructor inflates the number layout and binds its child
 * views, and applyFormElement wires those views to a NumberElementSource. The element's stored
 * value is parsed and rewritten by formatAndSet using a NumberFormat built from the element's
 * currency code. Before that rewrite, the previous NumericTextWatcher is detached so the
 * programmatic setText does not reach it, and a fresh watcher is attached afterwards. formatAndSet
 * saves the parsed value, truncated to Long, back into the element and remembers the accepted text
 * so it can be restored after a parse failure.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.viewbinding.ViewBindings
import app.form.FormBuilder
import app.form.FormElement
import app.form.FormElementView
import app.form.NumberElementSource
import app.ui.listeners.hide
import app.ui.listeners.visible
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.views.DescriptionTextView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Suppressed because the constructor needs more than a Context, which XML inflation cannot supply.
 */
@SuppressLint("ViewConstructor")
class NumberFormView(
    context: Context,
    val fragmentManager: FragmentManager,
    val lifecycleScope: LifecycleCoroutineScope,
    formBuilder: FormBuilder,
) : FormElementView<FormElement>(context, formBuilder) {

    /**
     * Resolved once in init from view_number; requireChild throws if any of these ids is absent
     * from the layout.
     */
    val numberInput: AppCompatEditText
    val errorText: AppCompatTextView
    val clearButton: AppCompatImageView
    val labelText: DescriptionTextView
    val errorDividerView: View
    val sideDividerView: View

    /**
     * Holds the watcher attached to numberInput so a later applyFormElement can remove it before
     * adding a replacement; it is null until the first apply.
     */
    var numberWatcher: NumericTextWatcher? = null
    /**
     * Holds the last string formatAndSet parsed successfully and is put back when a later parse
     * throws; it starts empty, so a failure before any success clears the field.
     */
    var lastValidText: String = ""
    /**
     * Becomes true only when formatAndSet runs with skipUpdate true; nothing in this class sets it
     * back to false.
     */
    var hasFormattedInput = false

    init {
        // Inflated with attachToRoot false and then added by hand, so this view holds the layout
        // as its single child.
        val view = LayoutInflater.from(context).inflate(R.layout.view_number, this, false)
        addView(view)

        numberInput = view.requireChild(R.id.etTextbox)
        clearButton = view.requireChild(R.id.ivClearEt)
        errorText = view.requireChild(R.id.tvError)
        labelText = view.requireChild(R.id.tvLabelTextbox)
        errorDividerView = view.requireChild(R.id.viewDivider)
        sideDividerView = view.requireChild(R.id.viewSideDivider)
        // The layout root has to be a ConstraintLayout
        view as ConstraintLayout
    }

    override fun applyFormElement(genericFormElement: FormElement) {
        // Throws ClassCastException if the element is not a NumberElementSource.
        val formElement = genericFormElement as NumberElementSource
        super.applyFormElement(formElement)

        val placeholder = formElement.getElementData().hint
        if (placeholder != null) {
            numberInput.hint = placeholder
        }

        // The currency code is used as a locale language tag, so that locale's grouping and
        // decimal symbols drive both the parsing and the formatting below.
        val currencyFormat =
            NumberFormat.getInstance(Locale.forLanguageTag(formElement.getElementData().currencyCode))

        bindLabel(labelText, fragmentManager, lifecycleScope)

        numberInput.isEnabled = isInteractive()

        if (!isInteractive()) {
            errorDividerView.visibility = View.GONE
        }

        // Detaching first means setting the stored value below does not notify the old watcher;
        // without it, each re-apply would also stack another watcher.
        numberWatcher?.let(numberInput::removeTextChangedListener)
        // The stored value goes through formatAndSet as a string with skipUpdate false; for
        // example, 1234 with shouldFormat in an en-US locale is shown as "1,234".
        formElement.getNumberData().value?.let {
            val amount = it.toString()
            formatAndSet(amount, currencyFormat, formElement, false)
        }
        numberWatcher = NumericTextWatcher(this, currencyFormat, formElement).also {
            numberInput.addTextChangedListener(it)
        }

        if (formElement.getElementData().isEnabled) {
            sideDividerView.visibility = View.VISIBLE
        } else {
            sideDividerView.visibility = View.GONE
        }

        // Only the first click in each 500 ms window gets through, and the subscription joins the
        // form builder's disposable; every apply adds another subscription.
        clearButton.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(NumberClearAction(this))
            .apply { formBuilderContract.disposable.add(this) }

        // The clear button shows only while the input has focus; INVISIBLE keeps its layout space
        // so nothing shifts.
        numberInput.setOnFocusChangeListener { _, hasFocus ->
            clearButton.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Parses s with the locale format, stores the result truncated to Long, and writes back either
     * the formatted Long or the parsed value's toString. For example, "12.7" in en-US stores 12
     * and shows "12" with shouldFormat, or "12.7" without it.
     */
    fun formatAndSet(s: String, currencyFormat: NumberFormat, formElement: NumberElementSource, skipUpdate: Boolean) {
        try {
            // NumberFormat.parse throws ParseException rather than returning null on unparseable
            // input; the catch below handles that case.
            val value = currencyFormat.parse(s) ?: run {
                numberInput.setText("")
                return
            }

            val number = with(value) { toLong() }
            formElement.apply {
                getNumberData().value = number
            }

            // The raw input s is remembered here, not the text written back to the field.
            lastValidText = s  // Store valid input

            if (formElement.getNumberData().shouldFormat) {
                val formatted = currencyFormat.format(number)
                // skipUpdate only sets the flag; the text is written in both branches.
                if (skipUpdate) hasFormattedInput = true
                setTextAndSetSelection(formatted)
            } else {
                if (skipUpdate) hasFormattedInput = true
                setTextAndSetSelection(value.toString())
            }
        } catch (e: NumberFormatException) {
            // Either exception puts back the last accepted text instead of leaving the rejected
            // input in place.
            setTextAndSetSelection(lastValidText)  // Restore last valid input
        } catch (e: ParseException) {
            setTextAndSetSelection(lastValidText)  // Restore last valid input
        }
    }

    private fun setTextAndSetSelection(text: String) {
        numberInput.apply {
            setText(text)
            // Moves the caret to the end so typing continues after the rewritten text.
            setSelection(text.length)
        }
    }

    /**
     * A non-null, non-empty string is treated as an error message and shown; null or empty hides
     * the label. Unlike the URL view, the divider colour is left unchanged.
     */
    override fun onTextChanged(string: String?) {
        when {
            !string.isNullOrEmpty() -> {
                errorText.apply {
                    text = string
                    visible()
                }
            }
            else -> {
                errorText.hide()
            }
        }
    }
}

/**
 * Finds a descendant by id and casts it to T. A missing id throws NullPointerException naming the
 * resource, and a wrong view type throws ClassCastException at the cast.
 */
private inline fun <reified T : View> View.requireChild(id: Int): T {
    val child = ViewBindings.findChildViewById<View>(this, id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    return child as T
}
