/*
 * Renders one form element as an Android view and is meant to be extended by concrete element
 * views. bind stores the element, its norleVikId and the lock flag, then calls applyFormElement,
 * which records the typed data, copies the element's tag onto the view and shows or hides it.
 * bindLabel turns the prefix, label, required marker and hint into HTML, and adds a tappable
 * marker that opens a dialog when the element has info HTML. Subclasses hook in through
 * applyFormElement, onReset and onTextChanged, and submit asks the host to run its decision rules
 * for the bound element.
 */
package app.form

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.norrovan.base.views.DescriptionTextView
import app.ui.HtmlImageGetter
import beyondordinary.events.mobile.possible.R
import androidx.core.content.ContextCompat
import contacts.factory.SpanEntry
import contacts.factory.ColorSpan
import contacts.factory.SpannableBuilder
import androidx.appcompat.app.AlertDialog.Builder
import android.text.Html
import android.text.Html.escapeHtml
import spans.InfoMarkerSpan
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey
import text.utils.dpToPx

abstract class FormElementView<T : FormElement>(
    context: Context,
    val formBuilderContract: FormElementHost
) : ConstraintLayout(context), UiCopiesHolder {
    override val uiCopiesProvider get() = formBuilderContract.uiCopiesProvider

    /**
     * Set only by the base applyFormElement, so an override that skips super leaves it unset.
     */
    lateinit var formElementData: T
    /**
     * Read by isInteractive, buildLabelHtml, bindLabel and submit, so bind must run before any of
     * them.
     */
    lateinit var formElement: FormElement2<*>
    var norleVikId: String? = null
    var isLocked = false

    /**
     * Both conditions must hold: an editable element on a locked view gives false.
     */
    val isInteractive get() = formElement.elementData.isEditable && !isLocked

    @JvmName("isInteractiveNow")
    fun isInteractive(): Boolean = isInteractive

    @JvmName("uiCopiesProviderOf")
    fun getUiCopiesProvider(): UiCopiesFormatter = uiCopiesProvider

    @JvmName("formBuilderContractOf")
    fun getFormBuilderContract(): FormElementHost = formBuilderContract

    /**
     * Appends to the builder it is given and returns all of its content, so text already in the
     * builder stays at the front.
     */
    fun buildLabelHtml(labelHtml: StringBuilder): String {
        formElement.elementData.prefix?.let {
            labelHtml.append(escapeHtml(it))
            labelHtml.append(" ")
        }

        // Runs of whitespace collapse to one space, so "  Full\n  name " becomes "Full name"; a
        // null label adds nothing.
        labelHtml.append(formElement.elementData.label?.trim()?.replace("\\s+".toRegex(), " ")?.formatHtml() ?: "")

        if (formElement.elementData.isRequired) {
            // The non-breaking space keeps the red asterisk on the same line as the label's last
            // word.
            labelHtml.append("<font color='red'>\u00a0*</font>")
        }

        formElement.elementData.hint?.let {
            labelHtml.append(" <i>" + it.trim().replace("\\s+".toRegex(), " ").formatHtml() + "</i>")
        }

        return labelHtml.toString()
    }

    /**
     * Fields are set before applyFormElement so that overrides can read them.
     */
    fun bind(formElementData: T, formElement: FormElement2<*>, norleVikId: String?, isLocked: Boolean) {
        this.norleVikId = norleVikId
        this.formElement = formElement
        this.isLocked = isLocked
        applyFormElement(formElementData)
    }

    /** Shows the element's changed value or visibility again. */
    @Suppress("UNCHECKED_CAST")
    fun applyFormElement(element: FormElement2<*>) = applyFormElement(element as T)

    /** Binds an element of this view's kind, as the form builder hands it over. */
    @Suppress("UNCHECKED_CAST")
    @JvmName("bindElement")
    fun bind(element: FormElement, formElement2: FormElement2<*>, norleVikId: String?, enforceReadOnly: Boolean) =
        bind(element as T, formElement2, norleVikId, enforceReadOnly)

    fun submit() {
        formBuilderContract.applyDecisionRules(formElement)
    }

    open fun onReset() {

    }

    /**
     * The default shows or hides the element but draws no value.
     */
    open fun applyFormElement(formElement: T) {
        formElementData = formElement

        tag = formElement.elementData.tag

        visibility = if (formElement.elementData.isVisible) {
            View.VISIBLE
        } else {
            // GONE also removes the element from layout, so it takes no space.
            View.GONE
        }
    }

    fun bindLabel(label: DescriptionTextView, fragmentManager: FragmentManager, lifecycleCoroutineScope: LifecycleCoroutineScope) {
        if (formElement.elementData.infoHtml != null) {

            val builder = SpannableBuilder()
            val imgGetter =
                HtmlImageGetter(
                    lifecycleCoroutineScope,
                    resources,
                    Glide.with(this),
                    label, dpToPx(18f).toInt(),
                    dpToPx(18f).toInt(), dpToPx(4f).toInt(),
                    false, null
                )

            val html = buildLabelHtml(StringBuilder())
            // Flags 0 gives the legacy parsing mode, and the image getter resolves any images in
            // the label HTML.
            builder.spannable.append(Html.fromHtml(html, 0, imgGetter, null))

            val infoStyle = ColorSpan()
            infoStyle.setColor(ContextCompat.getColor(context, R.color.blue_530))
            // Inserted at index 0, so the marker span comes before the other span entries.
            infoStyle.spans.add(0, SpanEntry(InfoMarkerSpan()))
            // This marker text must match clickableTexts and the check in the click handler, or
            // taps stop opening the dialog.
            builder.appendStyled(infoStyle, "\u00a0\u24d8")

            label.fragmentManager = fragmentManager
            label.text = builder.build().trim()

            // Tapping the info marker opens a dialog with the element's info text
            val clickableTexts = setOf("\u00a0\u24d8")
            label.clickableTexts = clickableTexts
            label.onClickableTextClick = { clickedText: String ->
                if (clickedText == "\u00a0\u24d8") {
                    // infoHtml is read again at tap time, so if it has become null the tap does
                    // nothing.
                    formElement.elementData.infoHtml?.let { infoHtml ->
                        val dialogBuilder = Builder(context)
                        val view = LayoutInflater.from(context).inflate(R.layout.form_element_info_dialog, null)
                        dialogBuilder.setView(view)
                        val dialog: Dialog = dialogBuilder.create()
                        dialog.setCanceledOnTouchOutside(true)
                        dialog.setCancelable(true)
                        dialog.show()
                        val title = view.findViewById<DescriptionTextView>(R.id.title)
                        title.setHtmlText(infoHtml, lifecycleCoroutineScope, fragmentManager)
                        title.gravity = Gravity.CENTER
                        val button = view.findViewById<MaterialButton>(R.id.dialogButtonPositive)
                        button.text = uiCopiesProvider.getString(UiCopyKey.Ok)
                        button.setOnClickListener { dialog.dismiss() }
                    }
                }
            }
        } else {

            // Without info HTML the label gets no marker and no click handling.
            label.setHtmlText(buildLabelHtml(StringBuilder()), lifecycleCoroutineScope, fragmentManager)
        }
    }

    open fun onTextChanged(it: String?) {}

    @JvmName("bindLabelOf")
    fun DescriptionTextView.bindLabel(fragmentManager: FragmentManager, lifecycleCoroutineScope: LifecycleCoroutineScope) =
        bindLabel(this, fragmentManager, lifecycleCoroutineScope)

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
