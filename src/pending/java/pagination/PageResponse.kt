package pagination

import bv.j_2

interface PageResponse<T> {
    /**
     * Null when the total is unknown; paging then relies on getNextFlag.
     */
    fun getTotalPages(): Int?
    fun getItems(): j_2<T>
    /**
     * Zero means no further page exists.
     */
    fun getNextFlag(): Int
}
