/*
 * An applied section selection: membership, size, and the list filter it produces.
 */
package sh

import app.plugins.Plugin
import speakers.SpeakerListInfo

interface SelectionFilter {
    fun createListFilter(): Plugin<SpeakerListInfo>
    fun containsId(id: Any): Boolean
    val count: Int
    val type: Any
}
