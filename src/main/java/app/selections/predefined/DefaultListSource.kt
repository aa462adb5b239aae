/*
 * Result type of resolveDefault: a key paired with the default featured selection list.
 */
package app.selections.predefined

import com.norrovan.selections.data.FeaturedSelectionList

interface DefaultListSource {

    val key: Any
    val defaultList: FeaturedSelectionList
}
