/*
 * Builds a single-line text field for a form and binds one ValidatedField to it. The init block
 * inflates the layout and checks that every required child exists, throwing a NullPointerException
 * with the resource name otherwise. applyFormElement enables or disables the EditText, loads the
 * stored value and attaches a fresh SingleLineTextWatcher. The counter is left to that watcher,
 * which shows and updates it as the user types. onTextChanged reports the inline error through the
 * error text and the divider color.
 */
package form.fields

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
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
import app.ui.listeners.visible
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.views.DescriptionTextView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * The constructor needs more than a Context, so the lint check for a standard view constructor is
 * suppressed.
 */
@SuppressLint("ViewConstructor")
class SingleLineTextField(
    context: Context,
    private val fragmentManager: FragmentManager,
    private val lifecycleScope: LifecycleCoroutineScope,
    formBuilder: FormElementHost
) : FormElementView<FormElement>(context, formBuilder) {
    /**
     * Assigned once in init; public so SingleLineTextWatcher can update the counter, error and
     * clear button.
     */
    val editText: AppCompatEditText
    val clearButton: AppCompatImageView
    val errorText: AppCompatTextView
    val counterText: AppCompatTextView
    val labelText: DescriptionTextView
    val divider: View
    val sidePaddingDivider: View
    val sideDivider: View

    override fun applyFormElement(formElement: FormElement) {
        // Throws ClassCastException if the element is not a ValidatedField.
        val e = formElement as ValidatedField
        super.applyFormElement(e)
        bindLabel(labelText, fragmentManager, lifecycleScope)
        // Read-only mode disables the EditText entirely, so it takes neither focus nor input.
        editText.isEnabled = isInteractive()

        // Read-only fields get 8dp left padding and no bottom divider; interactive ones use 0dp
        // left padding and show the divider.
        if (!isInteractive()) {
            editText.setPadding(8.dpToPx(), 4.dpToPx(), 8.dpToPx(), 4.dpToPx())
            divider.gone()
        } else {
            editText.setPadding(0, 4.dpToPx(), 8.dpToPx(), 4.dpToPx())
            divider.visible()
        }

        // A null hint leaves whatever hint the EditText already had.
        e.elementData.hint?.let {
            editText.hint = it
        }

        // The value is set before the old watcher is detached, so that watcher still sees this
        // change, though it acts only while the field has focus.
        editText.setText(e.fieldState.value)

        textWatcher?.let { editText.removeTextChangedListener(it) }
        val tw = SingleLineTextWatcher(this, e)
        editText.addTextChangedListener(tw)
        textWatcher = tw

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

        editText.setOnFocusChangeListener(EditTextFocusListener(this))
    }

    /**
     * The divider turns red for an error and back to grey otherwise; INVISIBLE keeps the error
     * row's space so the layout does not jump.
     */
    override fun onTextChanged(inlineError: String?) {
        if (inlineError.isNullOrEmpty()) {
            errorText.visibility = View.INVISIBLE
            divider.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_430_60))
        } else {
            errorText.visibility = View.VISIBLE
            errorText.text = inlineError
            divider.setBackgroundColor(ContextCompat.getColor(context, R.color.login_red))
        }
    }

    /**
     * The watcher currently attached to editText, kept so the next applyFormElement can detach it.
     */
    var textWatcher : SingleLineTextWatcher? = null

    init {
        // Inflated with attachToRoot false and then added explicitly, so the returned view is the
        // layout root itself.
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_textbox, this, false)
        addView(rootView)
        editText = rootView.findViewById(R.id.etTextbox) ?: rootView.missingView(R.id.etTextbox)
        rootView.findViewById<AppCompatImageView>(R.id.ivAsteric) ?: rootView.missingView(R.id.ivAsteric)
        clearButton = rootView.findViewById(R.id.ivClearEt) ?: rootView.missingView(R.id.ivClearEt)
        counterText = rootView.findViewById(R.id.tvCounter) ?: rootView.missingView(R.id.tvCounter)
        errorText = rootView.findViewById(R.id.tvError) ?: rootView.missingView(R.id.tvError)
        labelText = rootView.findViewById(R.id.tvLabelTextbox) ?: rootView.missingView(R.id.tvLabelTextbox)
        divider = rootView.findViewById(R.id.viewDivider) ?: rootView.missingView(R.id.viewDivider)
        sideDivider = rootView.findViewById(R.id.viewSideDivider) ?: rootView.missingView(R.id.viewSideDivider)
        sidePaddingDivider = rootView.findViewById(R.id.viewSideDividerPadding)
            ?: rootView.missingView(R.id.viewSideDividerPadding)

        rootView as ConstraintLayout
    }
}

// Fails like view binding does when a required child view is absent from the layout.
private fun View.missingView(id: Int): Nothing =
    throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
