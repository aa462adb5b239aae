package app.form

/**
 * A form element that also exposes DetailsData.
 */
interface DetailsElement: FormElement {
    fun getDetailsData(): DetailsData
}

/** The date-time element's data. */
typealias DetailsData = DateTimeElementData
