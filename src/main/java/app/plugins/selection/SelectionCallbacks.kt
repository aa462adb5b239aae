package app.plugins.selection

/**Static holder for the item-change callback; it is not cleared automatically.
 */
object SelectionCallbacks {
    /**
     * Receives the current items grouped by section; null means nobody is notified.
     */
    var onItemsChanged: ((Map<PluginSelectionSection, List<PluginSelectionItem>>) -> Unit)? = null
}
