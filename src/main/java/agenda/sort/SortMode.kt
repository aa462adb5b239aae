package agenda.sort

/** The orders AgendaSorter can put agenda items in. */
enum class SortMode {
    TIME,
    NAME
}
