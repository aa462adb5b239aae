package agenda.items

import agenda4.MetaInfo

internal interface AgendaTitleSource {
    val fallbackData: MetaInfo
    val preferredData: MetaInfo?

    object TitleResolver {
        fun resolveTitle(source: AgendaTitleSource): String? {
            // Preferred data wins only when its color has at least one character; null or empty
            // falls back.
            val preferredTitle = source.preferredData?.metadata?.color
            if (preferredTitle?.any() == true) {
                return source.preferredData?.metadata?.color
            }
            return source.fallbackData.metadata.color
        }
    }
}
