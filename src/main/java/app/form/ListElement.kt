/*
 * A form element whose date data is exposed as listData.
 */
package app.form

interface ListElement: FormElement {
    val listData: DateElementData
}
