/*
 * Form element view for a multi-chip answer. It shows the current answers as coloured chips, or a
 * placeholder when there are none, and opens a picker dialog when tapped. applyFormElement binds a
 * ChipsFormElement, tints the arrow by interactivity and subscribes a throttled click stream to
 * PickerOpener. The chosen list comes back through PickerCallbackHolder to ChipListUpdater, which
 * rewrites the answers and calls updateChips. The answers list inside the element's chip data is
 * the state that the view and the dialog share, and onReset empties the callback slot.
 */
package app.zalrarel

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import beyondordinary.events.mobile.possible.R
import app.form.getDisposables
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import java.util.UUID
import com.google.android.material.textview.MaterialTextView
import com.norrovan.base.ChipView
import com.norrovan.base.views.DescriptionTextView
import app.form.ChipsFormElement
import app.form.FormBuilder
import app.form.FormElement
import app.form.FormElementView
import app.ui.ChipViewConfig
import staticdata.UiCopyKey
import app.ui.listeners.gone
import app.ui.listeners.invisible
import app.ui.listeners.show
import java.util.concurrent.TimeUnit
import android.view.View

/**
 * The view is built only in code with a FragmentManager and a lifecycle scope, so the XML
 * inflation constructors are absent and the lint check is suppressed.
 */
@SuppressLint("ViewConstructor")
class ZalraRelView(
    context: Context,
    val fragmentManager: FragmentManager,
    private val lifecycleScope: LifecycleCoroutineScope,
    formBuilder: FormBuilder,

    ) : FormElementView<FormElement>(context, formBuilder) {

    /**
     * Every child view is assigned once in init from the inflated layout.
     */
    private val selectedChips: ChipView
    private val dropdownArrow: AppCompatImageView
    private val singleSelectOption: ConstraintLayout
    private val errorText: AppCompatTextView
    private val labelView: DescriptionTextView
    private val valueText: AppCompatTextView
    private val sideDivider: View
    private val sideDividerPadding: View
    private val pickerLayout: ConstraintLayout
    private val chipsCount: MaterialTextView


    init {

        // The layout is inflated with attachToRoot false and then added, so root is the layout's
        // own top view.
        val root = LayoutInflater.from(context).inflate(R.layout.view_chips, this, false)
        addView(root)

        pickerLayout = root.requireChild(R.id.clPicker)
        selectedChips = root.requireChild(R.id.cvSelectedChips)
        // This lookup, like the one for viewDivider, only makes init throw when the view is
        // missing; the result is not kept.
        root.requireChild<AppCompatImageView>(R.id.ivAsteric)
        dropdownArrow = root.requireChild(R.id.ivDown)
        // The whole inflated row is the click target. The cast throws ClassCastException if the
        // layout root is not a ConstraintLayout.
        singleSelectOption = root as ConstraintLayout
        chipsCount = root.requireChild(R.id.tvChipsCount)
        errorText = root.requireChild(R.id.tvError)
        labelView = root.requireChild(R.id.tvLabelSS)
        valueText = root.requireChild(R.id.tvValue)
        root.requireChild<View>(R.id.viewDivider)
        sideDivider = root.requireChild(R.id.viewSideDivider)
        sideDividerPadding = root.requireChild(R.id.viewSideDividerPadding)

    }

    // Required child lookup that fails the same way a generated view binding does.
    private fun <T : View> View.requireChild(id: Int): T =
        this.findViewById<T>(id) ?: throw NullPointerException(
            "Missing required view with ID: " + this.resources.getResourceName(id)
        )

    /**
     * Empties the singleton slot, whichever picker filled it.
     */
    override fun onReset() {
        PickerCallbackHolder.callback = null
    }

    override fun applyFormElement(formElement: FormElement) {
        // This is an unchecked cast, so any other FormElement type throws here. After it,
        // formElement is smart-cast for PickerOpener.
        formElement as ChipsFormElement
        super.applyFormElement(formElement)
        bindLabel(labelView, fragmentManager, lifecycleScope)

        // updateChips reads formElementData rather than the parameter.
        updateChips(isInteractive())

        if (isInteractive()) {
            dropdownArrow.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    dropdownArrow.context,
                    R.color.blue_530
                )
            )
        } else {
            dropdownArrow.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    dropdownArrow.context,
                    R.color.grey_110
                )
            )
        }

        val disposables = getFormBuilderContract().getDisposables()
        // throttleFirst keeps the first click and drops any others within the next 500 ms, so a
        // double tap opens one dialog. The handler then runs on the main thread, where fragments
        // are shown.
        val clicks = singleSelectOption.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
        // A LambdaObserver is itself a Disposable, so adding it to the form's disposables lets the
        // subscription end when they are cleared. ON_ERROR_MISSING sends stream errors to RxJava's
        // global error handler.
        val clickObserver = LambdaObserver<Unit>(
            PickerOpener(
                formElement,
                this
            ),
            Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()
        )
        clicks.subscribe(clickObserver)
        // Each call to applyFormElement adds one more subscription to the same disposable set.
        disposables.add(clickObserver)
        // The side divider is shown for an indented element, and removed from layout otherwise.
        if (formElement.elementData.showSideDivider) {
            sideDivider.show()
            sideDividerPadding.show()
        } else {
            sideDivider.gone()
            sideDividerPadding.gone()
        }

    }


    /**
     * Non-empty text is shown as the error. Null or empty text hides the label with invisible()
     * rather than gone().
     */
    override fun onTextChanged(text: String?) {
        with(errorText) {
            if (text != null && text.isNotEmpty()) {
                errorText.text = text
                errorText.show()
            } else {
                errorText.invisible()
            }
        }

    }

    /**
     * Redraws the counter and the chip area from the answers list. The interactive flag only
     * chooses the colour set.
     */
    fun updateChips(interactive: Boolean) {
        val elementData = formElementData as ChipsFormElement
        val chips = elementData.getChipsData().answers
        val maxChips = elementData.getChipsData().maxCount

        if (maxChips != null) {
            // For example, 2 answers with a maxCount of 5 show "2 / 5". Without a maxCount the
            // counter is removed.
            chipsCount.text = "${chips.size} / ${elementData.getChipsData().maxCount}"
            chipsCount.show()
        } else {
            chipsCount.gone()
        }

        // With no answers, the chip group is hidden and valueText shows placeholderLabel, or the
        // SELECT UI copy when that label is null.
        if (chips.isEmpty()) {
            pickerLayout.setBackgroundResource(R.drawable.bg_chip_group)

            selectedChips.gone()
            valueText.show()
            valueText.text = elementData.getChipsData().placeholderLabel ?: getUiCopiesProvider()
                .formatCopy(UiCopyKey.SELECT)

        } else {
            valueText.gone()
            selectedChips.show()

            // Each answer becomes a chip with a new random id, so duplicate answer strings still
            // give distinct chips. The index from mapIndexed is ignored.
            selectedChips.bind(
                ChipViewConfig(
                    chips.mapIndexed { _, s ->
                        ChipItemImpl(
                            if (interactive) R.color.white else R.color.grey_500,
                            if (interactive) R.color.blue_530 else R.color.grey_130,
                            if (interactive) R.color.blue_530 else R.color.grey_110,
                            UUID.randomUUID().toString(),
                            s
                        )
                    },
                    getFormBuilderContract().getDisposables(),
                    getUiCopiesProvider(),
                    0
                )
            )
        }
    }

    companion object {
        const val defaultIndex = 0

    }


}
