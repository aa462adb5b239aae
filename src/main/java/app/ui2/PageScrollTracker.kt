package app.ui2

/**
 * A page scroll listener determining adjacent pages and reporting pages that are no longer adjacent.
 */
abstract class PageScrollTracker {
    /** The last reported pair of adjacent pages. */
    private var lastFirstPage = -1
    private var lastSecondPage = -1

    fun onPageScrolled(position: Int, positionOffset: Float) {
        // Keep the offset below the last page so that a following page exists; positions out of range are ignored.
        var offset = position + positionOffset
        val size = pageCount - 1
        // Five pages: offset 4.0 becomes 3.9999, pair 3/4 instead of out-of-range 4/5.
        if (offset == size.toFloat()) offset = size - 0.0001f

        val first = offset.toInt()
        val second = first + 1
        // A single page gives no valid pair, so nothing is reported.
        if (first < 0 || second > size) return

        // Offset 2.25 reports ratio 0.25 between pages 2 and 3.
        onPageOffset(offset % 1, first, second)

        if (lastFirstPage != -1) {
            // Release pages on the left side...
            if (first > lastFirstPage)
                // From pair 1/2 to 3/4, pages 1 and 2 are released.
                for (page in lastFirstPage until first) onPageReleased(page)

            if (second < lastSecondPage) {
                onPageReleased(lastSecondPage)

                // ...or on the right side.
                for (page in first + 2 until lastSecondPage)
                    onPageReleased(page)
            }
        }

        lastFirstPage = first
        lastSecondPage = second
    }

    /** The total number of pages. */
    protected abstract val pageCount: Int

    /**
     * Reports the [position] a user is about to open along with the [next] adjacent one as well as the [offset] ratio
     * of the current [position]...[next] page.
     */
    protected abstract fun onPageOffset(offset: Float, position: Int, next: Int)

    /** Called for a page that is no longer adjacent to the current position. */
    protected abstract fun onPageReleased(position: Int)
}
