/*
 * Pairs a chosen featured list with the category it should be fetched as, and exposes them as the
 * default list and key.
 */
package app.bravano.list

import app.exhibitor.ListCategory
import app.selections.predefined.DefaultListSource
import com.norrovan.selections.data.FeaturedSelectionList

class AppliedSelection(
	val appliedFsl: FeaturedSelectionList,
	val listFetchType: ListCategory
):DefaultListSource {
	override val key = listFetchType
	override val defaultList: FeaturedSelectionList
		get() = appliedFsl
}
