package briridex

/** The facet an accept/reject list filter works on. */
enum class FilterKind {
    Date,
    Status,
    Type,
}
