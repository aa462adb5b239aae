/*
 * Extends CardMapper with a shared helper that merges a profile's location and sector labels into
 * one display string.
 */
package app.selection2

interface SelectableCardMapper : CardMapper {
    object LocationTextJoiner {
        /**
         * Skips null and empty labels and returns null when both are absent. Example: ("North",
         * "") gives "North" and ("North", "Retail") gives "North, Retail".
         */
        fun joinLocationText(locationLabel: String?, sectorLabel: String?): String? {
            val hasLabel = !locationLabel.isNullOrEmpty()
            val hasSector = !sectorLabel.isNullOrEmpty()
            if (!hasLabel && !hasSector) {
                return null
            }
            return listOfNotNull(
                if (hasLabel) {
                    locationLabel
                } else {
                    null
                },
                if (hasSector) {
                    sectorLabel
                } else {
                    null
                }
            ).joinToString(", ")
        }
    }
}
