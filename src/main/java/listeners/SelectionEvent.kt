/*
 * Option list clicks, identified by row position or by option.
 */
package listeners

sealed class SelectionEvent {
    class PositionClick(val position: Int) : SelectionEvent()
    class OptionClick(val option: FilterOption) : SelectionEvent()
}
