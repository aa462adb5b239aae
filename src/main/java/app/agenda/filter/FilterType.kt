package app.agenda.filter

/**
 * The filter kinds the agenda offers; each names one section of the filter screen.
 */
enum class FilterType {
    Type,
    Location,
    Tag,
    Track,
    FavouriteAndNote
}
