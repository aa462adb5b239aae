/*
 * Marks a form element that carries multiple-select data.
 */
package app.form

interface MultipleSelectElement: FormElement {
    val multipleSelectData: MultipleSelectElementData
}
