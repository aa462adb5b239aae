package app.chat

/** Which badge scanner an activity uses: none, or the vendor's badge scanner. */
enum class PagerMode {
    NONE,
    BADGE_VENDOR,
}
