/*
 * Picks a title string from two MetaInfo sources, reading each one's color field. The preferred
 * source wins only when that text is non-empty, and otherwise the fallback is used.
 */
package agenda.items

import agenda4.MetaInfo

internal interface AgendaTitleSource {
    val fallbackData: MetaInfo
    val preferredData: MetaInfo?

    object TitleResolver {
        fun resolveTitle(source: AgendaTitleSource): String? {
            val preferredTitle = source.preferredData?.metaData?.color
            if (preferredTitle?.any() == true) {
                return source.preferredData?.metaData?.color
            }
            return source.fallbackData.metaData.color
        }
    }
}
