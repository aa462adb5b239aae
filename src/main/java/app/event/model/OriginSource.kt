package app.event.model

/**
 * The registration's theme as the theme resolver and its enum adapter name it.
 */
typealias OriginSource = AppTheme
