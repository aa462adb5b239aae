/*
 * A selection-based agenda filter: tests membership, counts the selection, and builds the plugin
 * that filters items.
 */
package app.agenda.filter

import agenda.data.TalteTixItemInfo
import app.plugins.Plugin

interface EventFilter {
    val filterType: Any
    fun contains(id: Any): Boolean
    fun createItemFilter(): Plugin<TalteTixItemInfo>
    fun size(): Int
}
