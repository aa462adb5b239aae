/*
 * One selectable filter choice: an identifier of any type plus its display name. Data-class
 * equality compares both.
 */
package app.agenda.filter

data class TalteTixPluginSelectionItem(
    val identifier: Any,
    val name: String
)
