/*
 * Renders a form into the builder's container by rebuilding every field view each time the
 * elements state emits. Each emission clears the container. Then, for each element, it picks a
 * view class by the element's concrete type, stores the view in elementsById under the element id,
 * binds it, and appends it at full width. The text, value and reset collectors look up views
 * through elementsById, so they can only reach views that this collector has already created and
 * registered.
 */
package app.form

import android.widget.LinearLayout
import app.zalrarel.ZalraRelView
import form.fields.CheckboxFormView
import form.fields.CurrencyInputView
import form.fields.DateFormView
import form.fields.DateTimeFieldView
import form.fields.EmailFieldView
import form.fields.ImageUploadView
import form.fields.LabelFormView
import form.fields.MultilineTextField
import form.fields.NumberFormView
import form.fields.PhoneNumberFormView
import form.fields.SectionSeparatorView
import form.fields.SingleLineTextField
import form.fields.UploadElementView
import form.fields.UrlFormView
import kotlinx.coroutines.flow.FlowCollector
import app.formbuilder.fileupload.MultiFileElementView
import app.multiimage.MultiImageView
import app.formbuilder.options.MultiSelectView
import form.singleselect.SingleSelectView

/**
 * Observes the form state and renders the appropriate UI elements when elements change.
 *
 * This collector is responsible for rendering form fields based on the current form state.
 * It handles creating the proper UI components for each form element type.
 */
internal class FieldsCollector(
    private val formBuilder: FormBuilder
) {
    /**
     * Starts collecting element changes and rendering the appropriate UI components.
     */
    suspend fun start() {
        // collect suspends until the observed flow completes or the calling coroutine is
        // cancelled. The caller's scope therefore decides how long the form keeps re-rendering.
        formBuilder.formState.elementsState.observe().collect(FieldViewCollector(formBuilder))
    }

    /**
     * Flow collector for creating and updating UI elements when form elements change.
     *
     * On each emission the container is cleared, and every element gets a view chosen by its type,
     * which is registered by element id, bound and added to the container.
     */
    class FieldViewCollector(private val formBuilder: FormBuilder) : FlowCollector<FormElementsHelperParcel> {
        /**
         * Runs once per emission of the elements state. The previous view instances are dropped
         * and new ones are built. Anything a view held that is not restored from its element by
         * bind does not carry over to the rebuilt form.
         */
        override suspend fun emit(formData: FormElementsHelperParcel) {
            // Clearing first keeps views from an earlier emission from piling up next to the new
            // ones. Because each emission re-adds a view for every element, the container ends up
            // with exactly one child per element in the list.
            formBuilder.container.removeAllViews()

            // The when branch picks the view type. OrganisationNameElement and TextBoxElement
            // share SingleLineTextField, and TagsElement and EmailsElement share ZalraRelView.
            // ReceiptElement and MultiFileElement take the fragment manager before the context and
            // also receive navigationRouteHandler. Any other element type reaches the else branch
            // and throws NoWhenBranchMatchedException. That stops the loop partway through,
            // leaving the views for earlier elements already added to the container.
            formData.elements.forEach { element ->
                // Create appropriate view based on element type
                val view = when (element) {
                    is FormElement2.CheckboxElement -> CheckboxFormView(
                        formBuilder.parentFragment.requireContext(),
                        formBuilder.parentFragment.childFragmentManager,
                        formBuilder.parentFragment.viewScope(),
                        formBuilder
                    )
                    is FormElement2.SectionSeparatorElement -> SectionSeparatorView(
                        formBuilder.parentFragment.requireContext(),
                        formBuilder
                    )
                    is FormElement2.EmailElement -> EmailFieldView(
                        formBuilder.parentFragment.requireContext(),
                        formBuilder.parentFragment.childFragmentManager,
                        formBuilder.parentFragment.viewScope(),
                        formBuilder
                    )
                    is FormElement2.HtmlTextElement -> LabelFormView(
                        formBuilder.parentFragment.requireContext(),
                        formBuilder.parentFragment.childFragmentManager,
                        formBuilder.parentFragment.viewScope(),
                        formBuilder
                    )
                    is FormElement2.ReceiptElement -> UploadElementView(
                        formBuilder.parentFragment.childFragmentManager,
                        formBuilder.parentFragment.requireContext(),
                        formBuilder,
                        formBuilder.parentFragment.viewScope(),
                        formBuilder.navigationRouteHandler
                    )
                    is FormElement2.SingleImageElement -> ImageUploadView(
                        formBuilder.parentFragment.requireContext(),
                        formBuilder.parentFragment.childFragmentManager,
                        formBuilder.parentFragment.viewScope(),
                        formBuilder
                    )
                    is FormElement2.MultiImageElement -> MultiImageView(
                        formBuilder.parentFragment.requireContext(),
                        formBuilder.parentFragment.childFragmentManager,
                        formBuilder.parentFragment.viewScope(),
                        formBuilder
                    )
                    is FormElement2.MultiFileElement -> MultiFileElementView(
                        formBuilder.parentFragment.childFragmentManager,
                        formBuilder.parentFragment.requireContext(),
                        formBuilder,
                        formBuilder.parentFragment.viewScope(),
                        formBuilder.navigationRouteHandler
                    )
                    is FormElement2.MultipleSelectionElement -> MultiSelectView(
                        formBuilder.parentFragment.requireContext(),
                        formBuilder.parentFragment.childFragmentManager,
                        formBuilder.parentFragment.viewScope(),
                        formBuilder
                    )
                    is FormElement2.PhoneElement -> PhoneNumberFormView(
                        formBuilder.parentFragment.requireContext(),
                        formBuilder.parentFragment.childFragmentManager,
                        formBuilder.parentFragment.viewScope(),
                        formBuilder
                    )
                    is FormElement2.SingleSelectionElement -> SingleSelectView(
                        formBuilder.parentFragment.requireContext(),
                        formBuilder.parentFragment.childFragmentManager,
                        formBuilder.parentFragment.viewScope(),
                        formBuilder
                    )
                    is FormElement2.OrganisationNameElement, is FormElement2.TextBoxElement -> SingleLineTextField(
                        formBuilder.parentFragment.requireContext(),
                        formBuilder.parentFragment.childFragmentManager,
                        formBuilder.parentFragment.viewScope(),
                        formBuilder
                    )
                    is FormElement2.MultilineTextElement -> MultilineTextField(
                        formBuilder.parentFragment.requireContext(),
                        formBuilder.parentFragment.childFragmentManager,
                        formBuilder.parentFragment.viewScope(),
                        formBuilder
                    )
                    is FormElement2.TagsElement, is FormElement2.EmailsElement -> ZalraRelView(
                        formBuilder.parentFragment.requireContext(),
                        formBuilder.parentFragment.childFragmentManager,
                        formBuilder.parentFragment.viewScope(),
                        formBuilder
                    )
                    is FormElement2.UrlElement -> UrlFormView(
                        formBuilder.parentFragment.requireContext(),
                        formBuilder.parentFragment.childFragmentManager,
                        formBuilder.parentFragment.viewScope(),
                        formBuilder
                    )
                    is FormElement2.DateElement -> DateFormView(
                        formBuilder.parentFragment.requireContext(),
                        formBuilder.parentFragment.childFragmentManager,
                        formBuilder.parentFragment.viewScope(),
                        formBuilder
                    )
                    is FormElement2.DateTimeElement -> DateTimeFieldView(
                        formBuilder.parentFragment.requireContext(),
                        formBuilder.parentFragment.childFragmentManager,
                        formBuilder.parentFragment.viewScope(),
                        formBuilder
                    )
                    is FormElement2.MoneyElement -> CurrencyInputView(
                        formBuilder.parentFragment.requireContext(),
                        formBuilder.parentFragment.childFragmentManager,
                        formBuilder.parentFragment.viewScope(),
                        formBuilder
                    )
                    is FormElement2.NumberElement -> NumberFormView(
                        formBuilder.parentFragment.requireContext(),
                        formBuilder.parentFragment.childFragmentManager,
                        formBuilder.parentFragment.viewScope(),
                        formBuilder
                    )
                    else -> throw NoWhenBranchMatchedException()
                }

                // Registered under the element id so the text, value and reset collectors can find
                // this view. The value and reset collectors wrap the lookup in requireNotNull, so
                // an update for an id that was never rendered here throws
                // IllegalArgumentException. If two elements share an id, the later view replaces
                // the earlier one in the map, but both stay in the container.
                formBuilder.elementsById[element.elementData.id] = view

                // The same element is passed as both element and formElement2. norleVikId and
                // enforceReadOnly come from the parcel, so every view built in one emission gets
                // the same values.
                view.bind(
                    element = element,
                    formElement2 = element,
                    norleVikId = formData.norleVikId,
                    enforceReadOnly = formData.enforceReadOnly
                )
                // MATCH_PARENT width makes each field span the container. WRAP_CONTENT height lets
                // each field take only the height its content needs.
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Setting all four margins to zero means these layout params add no spacing around
                // a field.
                layoutParams.setMargins(
                    0,
                    0,
                    0,
                    0
                )
                // Set before addView, so that addView(view) uses these params instead of
                // generating default ones.
                view.layoutParams = layoutParams

                // Appended at the end, so the container's child order matches the order of
                // formData.elements.
                formBuilder.container.addView(view)
            }
        }
    }
}
