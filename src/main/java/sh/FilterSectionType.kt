package sh

/**
 * The filter sections of the speaker list; a section's name is also the key of its filter plugin.
 */
enum class FilterSectionType {
    Role,
    FavouriteAndNote
}
