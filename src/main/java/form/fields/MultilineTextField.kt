/*
 * Builds a multi-line text field for a form and binds one ValidatedField to it. The init block
 * inflates the layout and looks up every child view, throwing a NullPointerException with the
 * resource name if one is absent. applyFormElement styles the box for interactive or read-only
 * use, loads the stored value, and attaches a fresh MultilineTextWatcher that writes edits back to
 * the field state and calls submit. onTextChanged takes the resulting inline error and shows it
 * under the box with a matching stroke color. Clear-button clicks are held in the host's
 * disposable.
 */
package form.fields

import android.annotation.SuppressLint
import android.content.Context
import android.text.method.KeyListener
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import app.form.FormElementHost
import app.form.FormElement
import app.form.FormElementView
import app.form.ValidatedField
import app.form.dpToPx
import app.ui.listeners.gone
import app.ui.listeners.invisible
import app.ui.listeners.visible
import beyondordinary.events.mobile.possible.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.views.DescriptionTextView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * The constructor needs more than a Context, so the lint check for a standard view constructor is
 * suppressed.
 */
@SuppressLint("ViewConstructor")
class MultilineTextField(
    context: Context,
    private val fragmentManager: FragmentManager,
    private val lifecycleScope: LifecycleCoroutineScope,
    formBuilder: FormElementHost
) : FormElementView<FormElement>(context, formBuilder) {
    /**
     * Assigned once in init; public so MultilineTextWatcher can update the counter, error and
     * clear button.
     */
    val editText: TextInputEditText
    val inputLayout: TextInputLayout
    val clearButton: AppCompatImageView
    val errorText: AppCompatTextView
    val counterText: AppCompatTextView
    val labelText: DescriptionTextView
    val sidePaddingDivider: View
    val sideDivider: View

    override fun applyFormElement(formElement: FormElement) {
        // Throws ClassCastException if the element is not a ValidatedField.
        val e = formElement as ValidatedField
        super.applyFormElement(e)
        // A null hint leaves whatever hint the EditText already had.
        e.elementData.hint?.let {
            editText.hint = it
        }
        bindLabel(labelText, fragmentManager, lifecycleScope)
        if (isInteractive()) {
            editText.setBackgroundResource(R.drawable.bg_count_chip)
            editText.setTextColor(ContextCompat.getColor(context, R.color.blue_530))
            counterText.setTextColor(ContextCompat.getColor(context, R.color.grey_40))
            // Restores the listener captured at init, which read-only mode removes; an already set
            // listener is kept.
            if (editText.keyListener == null) {
                editText.keyListener = defaultKeyListener
            }
        } else {
            editText.setBackgroundResource(R.drawable.bg_count_chip_disabled)
            editText.setTextColor(ContextCompat.getColor(context, R.color.grey_110))
            counterText.setTextColor(ContextCompat.getColor(context, R.color.grey_110))
            // With no key listener the EditText stays enabled but ignores typing, so read-only
            // text remains selectable and styled.
            editText.keyListener = null
        }
        // Right padding is 32dp when interactive and 8dp when read-only; the other sides match in
        // both modes.
        if (!isInteractive()) {
            editText.setPadding(8.dpToPx(), 4.dpToPx(), 8.dpToPx(), 4.dpToPx())
        } else {
            editText.setPadding(8.dpToPx(), 4.dpToPx(), 32.dpToPx(), 4.dpToPx())
        }
        // The old watcher is detached before setText and the new one attached after it, so loading
        // the stored value fires neither.
        textWatcher?.let { editText.removeTextChangedListener(it) }
        editText.setText(e.fieldState.value)

        val tw = MultilineTextWatcher(this, e)
        editText.addTextChangedListener(tw)
        textWatcher = tw

        // With value "hello" and maxLength 100 the counter reads "5/100"; a null value reads
        // "0/100".
        if (e.fieldState.showCounter) {
            counterText.visible()
            e.fieldState.value?.let {
                val c = it.length
                counterText.text = "$c/${e.fieldState.maxLength}"
                // let returns Unit here, which is non-null, so the elvis branch runs only when the
                // value itself is null.
                return@let
            } ?: let {
                counterText.text = "0/${e.fieldState.maxLength}"
            }
        } else {
            counterText.gone()
        }

        // else covers both false and null.
        when (e.elementData.showSideDivider) {
            true -> {
                sideDivider.visible()
                sidePaddingDivider.visible()
            }
            else -> {
                sideDivider.gone()
                sidePaddingDivider.gone()
            }
        }

        // Every applyFormElement call adds one more subscription to the host's disposable;
        // throttleFirst drops further clicks for 500 ms after the first.
        formBuilderContract.disposable.add(
            clearButton.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { editText.text = null }
        )

        editText.setOnFocusChangeListener(EditTextFocusListenerAlt(this))
        editText.setOnTouchListener(ParentTouchListener())
    }

    /**
     * A null or empty error hides the message and restores the normal stroke colors; the !! throws
     * if a color state list resource cannot be loaded.
     */
    override fun onTextChanged(inlineError: String?) {
        val context = context
        val inputLayout = inputLayout
        val errorText = errorText
        if (inlineError.isNullOrEmpty()) {
            // INVISIBLE rather than GONE keeps the error row's space, so the layout does not jump
            // as errors come and go.
            errorText.invisible()
            inputLayout.setBoxStrokeColorStateList(
                ContextCompat.getColorStateList(context, R.color.selection_reason)!!)
        } else {
            errorText.text = inlineError
            errorText.visible()
            inputLayout.setBoxStrokeColorStateList(
                ContextCompat.getColorStateList(context, R.color.selection_reason_error)!!)
        }
    }

    /**
     * The watcher currently attached to editText, kept so the next applyFormElement can detach it.
     */
    var textWatcher : MultilineTextWatcher? = null
    /**
     * The key listener the inflated EditText had, captured before any read-only binding can null
     * it.
     */
    private val defaultKeyListener: KeyListener?

    init {
        // Inflated with attachToRoot false and then added explicitly, so the returned view is the
        // layout root itself.
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_multiline_textbox, this, false)
        addView(rootView)
        editText = rootView.findViewById(R.id.etTextbox) ?: rootView.missingView(R.id.etTextbox)
        defaultKeyListener = editText.keyListener
        inputLayout =
            rootView.findViewById(R.id.ilTextBox) ?: rootView.missingView(R.id.ilTextBox)
        clearButton = rootView.findViewById(R.id.ivClearEt) ?: rootView.missingView(R.id.ivClearEt)
        counterText = rootView.findViewById(R.id.tvCounter) ?: rootView.missingView(R.id.tvCounter)
        errorText = rootView.findViewById(R.id.tvError) ?: rootView.missingView(R.id.tvError)
        labelText =
            rootView.findViewById(R.id.tvLabelTextbox) ?: rootView.missingView(R.id.tvLabelTextbox)

        sideDivider = rootView.findViewById(R.id.viewSideDivider) ?: rootView.missingView(R.id.viewSideDivider)
        sidePaddingDivider = rootView.findViewById(R.id.viewSideDividerPadding)
            ?: rootView.missingView(R.id.viewSideDividerPadding)

        rootView as ConstraintLayout
    }
}

// Fails like view binding does when a required child view is absent from the layout.
private fun View.missingView(id: Int): Nothing =
    throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
