/*
 * An item with an integer sort order; filter helper keys are sorted ascending on it.
 */
package app.selections

interface SortableItem {

    val sortOrder: Int
}
