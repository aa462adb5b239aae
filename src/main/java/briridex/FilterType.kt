package briridex

import app.agenda2.AcceptRejectProgramAgenda
import app.plugins.Plugin

/**
 * Common contract for ID-based filter types.
 *
 * Implementations store the selected IDs for one facet (date, status or type).
 */
interface FilterType {
    /** Key identifying the filter facet. */
    val type: Any

    /** Returns true if the given identifier is selected for this filter. */
    fun containsId(id: Any): Boolean

    /** Builds the [Plugin] instance that applies this filter to agenda events. */
    fun createFilter(): Plugin<AcceptRejectProgramAgenda>

    /** Number of selected IDs; zero means the filter lets every item through. */
    val size: Int
}
