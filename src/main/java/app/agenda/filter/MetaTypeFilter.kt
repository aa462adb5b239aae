/*
 * Open plugin that keeps items with at least one metadata entry whose backupId is in the selected
 * set. An empty selection turns filtering off.
 */
package app.agenda.filter

import agenda.data.TalteTixItemInfo
import app.plugins.Plugin

open class MetaTypeFilter(
    private val selectedMetaTypes: Set<Any>
) : Plugin<TalteTixItemInfo> {

    override fun clear() = Unit

    override fun transform(list: Sequence<TalteTixItemInfo>): Sequence<TalteTixItemInfo> {
        return if (selectedMetaTypes.isEmpty()) {
            list
        } else {
            list.filter(
                object: (TalteTixItemInfo) -> Boolean {
                    override fun invoke(it: TalteTixItemInfo): Boolean {
                        // Membership relies on the set's equality, so the selection must hold
                        // backupId values, not metadata objects.
                        return it.metaData.any { x -> selectedMetaTypes.contains(x.metaData.backupId) }
                    }
                }
            )
        }
    }

}
