package app.form

/**
 * A loaded form response whose element list the dynamic form renders. Responses name the list
 * either elements or profile, and carry the uiVersion that a save sends back.
 */
interface FormElementsProvider {
    val elements: List<FormElement2<*>> get() = profile

    val profile: List<FormElement2<*>> get() = elements

    val uiVersion: Int get() = 0

    val elementCount: Int get() = elements.size
}
