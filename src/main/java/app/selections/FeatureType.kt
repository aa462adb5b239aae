package app.selections

/**
 * Which feature a selectable list response belongs to; it decides how its organisation records
 * are parsed.
 */
enum class FeatureType {
    SELECTION,
    EXHIBITOR
}
