package app.events.store

/**
 * Event provider that also holds the display state.
 */
interface EventViewState : EventProvider {
    fun isEnabled(): Boolean
    fun isSelected(): Boolean
    fun isExpanded(): Boolean
    fun isVisible(): Boolean
    fun setVisible(isVisible:Boolean)
    fun setExpanded(isExpanded:Boolean)
    fun clearSelection()
    fun toggleState()
}
