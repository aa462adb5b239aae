/*
 * Holds a detail tab's title and whether it is selected.
 */
package agenda.items

data class TalteTixDetailTabCellViewModel(
    val title: String,
    val selected: Boolean
)
