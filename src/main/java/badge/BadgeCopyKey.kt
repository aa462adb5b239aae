package badge

import staticdata.CopyKey

/** Copies of the badge screen. */
enum class BadgeCopyKey(override val key: String) : CopyKey {
    BADGE_GENERATION_ERROR("badge.generation.error"),
}
