/*
 * A form element that also exposes its decimal answer data as doubleData.
 */
package app.form

interface DoubleElement: FormElement {
    val doubleData: DoubleElementData
}
