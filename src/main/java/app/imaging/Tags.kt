/*
 * Wraps a map keyed by class; EMPTY is one shared instance with no entries.
 */
package app.imaging

data class Tags(val tags: Map<Class<*>, Any>) {

    companion object {
        val EMPTY = Tags(emptyMap())
    }
}
