package com.norrovan.core.platformutils.stickyheaders

/** The adapter's current items, as the sticky-header layout managers read them. */
interface ItemsProvider {
    fun getItems(): List<*>
}

/** Tells the sticky-header layout managers which adapter positions are section headers. */
interface SpanProvider {
    fun isFullSpan(position: Int): Boolean
}
