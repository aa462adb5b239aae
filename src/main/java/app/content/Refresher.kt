package app.content

/**
 * Something that can be asked to refresh its data.
 */
interface Refresher {
    fun refresh()
}
