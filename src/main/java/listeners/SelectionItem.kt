/*
 * Read-only contract for rows that are either section headers or selectable categories.
 */
package listeners

interface SelectionItem {
    fun getTitle(): String
    fun isSection(): Boolean
    fun getSelectedCount(): Int
    fun isSelected(): Boolean
}
