/*
 * Describes a filter selection: its id, search text, value key, minimum count, select-all flag and
 * chosen ids.
 */
package app.selections

import app.selection2.SearchText

interface FilterState {

    val filterId: String

    val filterSelection: SearchText

    val valueKey: Any?

    val minimumCount: Int

    val isSelectAll: Boolean

    val selections: Map<String, List<String>>
}
