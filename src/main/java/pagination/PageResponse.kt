package pagination

interface PageResponse<T> {
    /**
     * Null when the total is unknown; paging then relies on nextFlag.
     */
    val totalPages: Int?
    val items: Sequence<T>
    /**
     * Zero means no further page exists.
     */
    val nextFlag: Int
}
