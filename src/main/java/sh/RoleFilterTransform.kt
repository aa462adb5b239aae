/*
 * Keeps speakers that hold at least one selected role key.
 */
package sh

import app.plugins.Plugin
import speakers.SpeakerListInfo

class RoleFilterTransform(private val selectedIds: Set<Any>) : Plugin<SpeakerListInfo> {
    override fun transform(list: Sequence<SpeakerListInfo>): Sequence<SpeakerListInfo> {
        if (selectedIds.isEmpty()) {
            return list
        }
        return list.filter { speaker ->
            val roles = speaker.roles.map { it.key }.toSet()
            selectedIds.intersect(roles).isNotEmpty()
        }
    }

    override fun clear() {
    }
}
