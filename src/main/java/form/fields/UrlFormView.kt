/*
 * Renders a URL form field bound to a ValidatedField. init inflates the URL layout and resolves
 * its children, and applyFormElement styles the input by interactivity, loads the field's current
 * data and attaches a UrlTextWatcher. The clear button empties the input through a throttled click
 * subscription registered with the form builder's disposable. onTextChanged works as the error
 * channel: a non-null string shows the message and turns the divider red, and null hides the
 * message and restores the grey divider.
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
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.viewbinding.ViewBindings
import app.form.FormBuilder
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
 * Suppressed because the constructor takes arguments that XML inflation cannot provide.
 */
@SuppressLint("ViewConstructor")
class UrlFormView(
    context: Context,
    val fragmentManager: FragmentManager,
    val lifecycleScope: LifecycleCoroutineScope,
    formBuilder: FormBuilder,
) : FormElementView<FormElement>(context, formBuilder) {

    val urlInput: AppCompatEditText
    val clearButton: AppCompatImageView
    val errorText: AppCompatTextView
    val labelText: DescriptionTextView
    val errorDividerView: View
    val sideDividerPadding: View
    val sideDividerView: View

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_url, this, false)
        addView(view)

        urlInput = view.requireChild(R.id.etUrl)
        // The asterisk view is looked up only to require that it exists; the result is discarded.
        view.requireChild<AppCompatImageView>(R.id.ivAsteric)
        clearButton = view.requireChild(R.id.ivClearEt)
        errorText = view.requireChild(R.id.tvError)
        labelText = view.requireChild(R.id.tvLabelUrl)
        errorDividerView = view.requireChild(R.id.viewDivider)
        sideDividerView = view.requireChild(R.id.viewSideDivider)
        sideDividerPadding = view.requireChild(R.id.viewSideDividerPadding)
        // The layout root has to be a ConstraintLayout
        view as ConstraintLayout
    }

    override fun applyFormElement(genericFormElement: FormElement) {
        val formElement = genericFormElement as ValidatedField
        super.applyFormElement(formElement)

        val placeholder = formElement.getElementData().hint
        if (placeholder != null) {
            urlInput.hint = placeholder
        }

        bindLabel(labelText, fragmentManager, lifecycleScope)

        // Non-interactive fields become unfocusable, with the unselected background, a fixed text
        // colour and 8 dp start padding; interactive ones get the selected background and zero
        // start padding.
        if (!isInteractive()) {
            errorDividerView.gone()
            urlInput.isFocusable = false
            urlInput.setBackgroundResource(R.drawable.bg_et_unselected)
            urlInput.setTextColor(ContextCompat.getColor(context, R.color.blue_630))
            urlInput.setPadding(8.dpToPx(), 4.dpToPx(), 8.dpToPx(), 4.dpToPx())
        } else {
            urlInput.setBackgroundResource(R.drawable.bg_et_selected)
            urlInput.setPadding(0, 4.dpToPx(), 8.dpToPx(), 4.dpToPx())
        }

        // The data is set before the watcher is attached, so loading it does not notify the
        // watcher; every apply adds a new UrlTextWatcher without removing earlier ones.
        urlInput.setText(formElement.fieldState.data)
        urlInput.addTextChangedListener(UrlTextWatcher(this, formElement))

        // The side divider and its padding view are shown or hidden together, following the
        // element's enabled flag.
        if (formElement.getElementData().isEnabled) {
            sideDividerView.visible()
            sideDividerPadding.visible()
        } else {
            sideDividerView.gone()
            sideDividerPadding.gone()
        }

        // Only the first click in each 500 ms window clears the input, and each apply registers
        // one more subscription on the shared disposable.
        clearButton.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                urlInput.setText("")
            }.apply { formBuilderContract.disposable.add(this) }

        urlInput.setOnFocusChangeListener { _, hasFocus ->
            clearButton.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun onTextChanged(string: String?) {
        // Any non-null string counts as an error here, so an empty string still shows the error
        // state with blank text.
        val isErrorPresent = string != null
        if (isErrorPresent) {
            errorText.visibility = View.VISIBLE
            errorText.text = string
            errorDividerView.setBackgroundColor(ContextCompat.getColor(context, R.color.login_red))
        } else {
            // INVISIBLE rather than gone keeps the label's space, so the layout does not jump when
            // an error appears.
            errorText.visibility = View.INVISIBLE
            errorDividerView.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_430_60))
        }
    }
}

/**
 * Same lookup as in NumberFormView.kt; private top-level functions are visible only inside their
 * own file, so each file declares its own copy.
 */
private inline fun <reified T : View> View.requireChild(id: Int): T {
    val child = ViewBindings.findChildViewById<View>(this, id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    return child as T
}
