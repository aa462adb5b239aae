/*
 * Wraps one HTML string value, compared by value as a data class.
 */
package app.selection2

data class SelectionOrganizationCellDynamicFieldData(
    val valueHtml: String,
)
