package app.form

/**
 * A form element that also exposes DateTimeElementData.
 */
interface DetailsElement: FormElement {
    fun getDetailsData(): DateTimeElementData
}
