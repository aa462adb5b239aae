/*
 * A form element that exposes the data of its single-choice selection.
 */
package app.form

interface SingleSelectionElement: FormElement {
    val singleSelectionData: SingleSelectionElementData
}
