package app.form

/**
 * A form element that also exposes DetailsData.
 */
interface DetailsElement: FormElement {
    val detailsData: DetailsData
}
