/*
 * Picks location text with a fallback: resolveText returns primaryText when it is non-empty and
 * otherwise fallbackText, which may itself be null or empty. hasPrimaryText uses the same test.
 */
package com.norrovan.meetings.data

interface ScheduleLocationText {
    val primaryText: String?

    val secondaryText: String?

    val fallbackText: String?

    object ScheduleLocationTextUtil {
        fun resolveText(resolver: ScheduleLocationText): String? =
            if (!resolver.primaryText.isNullOrEmpty())
                resolver.primaryText
            else
                resolver.fallbackText
        fun hasPrimaryText(resolver: ScheduleLocationText): Boolean =
            !resolver.primaryText.isNullOrEmpty()
    }
}
