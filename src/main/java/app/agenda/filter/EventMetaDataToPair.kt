/*
 * Converts an agenda type adapter into a selection item, using its key as the identifier and its
 * label as the display name.
 */
package app.agenda.filter

import app.ui.listeners.AgendaTypeAdapter

object EventMetaDataToPair: (AgendaTypeAdapter<*>) -> TalteTixPluginSelectionItem {
    override fun invoke(it: AgendaTypeAdapter<*>): TalteTixPluginSelectionItem = TalteTixPluginSelectionItem(it.key, it.label)
}
