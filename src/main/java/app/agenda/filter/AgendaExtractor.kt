/*
 * Maps an item to its data info's type adapter, for passing as a function in sequence pipelines.
 */
package app.agenda.filter

import agenda.data.TalteTixItemInfo
import agenda.items.AgendaType
import app.ui.listeners.AgendaTypeAdapter

object AgendaExtractor : (TalteTixItemInfo) -> AgendaTypeAdapter<AgendaType> {
    override fun invoke(info: TalteTixItemInfo): AgendaTypeAdapter<AgendaType> {
        return info.dataInfo.type
    }
}
