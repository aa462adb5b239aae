/*
 * Selectable entry: identifier feeds selectedIds, name is the display label.
 */
package sh

data class SpeakerPluginSelectionItem(
    val identifier: Any,
    val name: String,
)
