/*
 * Supplies the my-lists filter options. getOptions offers each SelectionListType whose category
 * the configuration lists as applicable. getLabel names each option through the text resolver, and
 * isPreselected marks the option that matches the current filter state. createParcel turns the
 * chosen option into an AppliedSelection that fetches the default list under that option's
 * category. All four read the category through the private listType extension at the end.
 */
package app.bravano.list

import app.selections.predefined.DefaultListSource
import app.selections.predefined.ListOrigin
import app.selections.predefined.PredefinedFilterSource
import app.selections.predefined.SelectionListType
import com.norrovan.selections.data.FeaturedSelectionList
import staticdata.TextResolver
import staticdata.UiCopiesFormatter

internal object MyListsSelectionStrategy: PredefinedFilterSource<NordaRixContext, DefaultListSource, SelectionListType>
{
	override val key = ListOrigin.MY_LISTS

	override fun createParcel(defaultFsl: FeaturedSelectionList, selectedOptions: SelectionListType): DefaultListSource
	{
		return AppliedSelection(defaultFsl, selectedOptions.key)
	}

	override fun isPreselected(key: SelectionListType, filter: NordaRixContext): Boolean
	{
		// A null filter state makes the left side null, which never equals the option's category,
		// so no option is preselected.
		return filter.filterOptionsState?.listType == key!!.key
	}

	override fun getLabel(
		copies: UiCopiesFormatter,
		key: SelectionListType,
		filter: NordaRixContext,
		platformConstantCopyProvider: TextResolver
	): String
	{
		// The label comes from the resolver, using the fixed feature-list key and the option's
		// category enum name as the argument.
		return platformConstantCopyProvider.resolveText("exhibitorFeatureListRequestType", key!!.key.name)
	}

	override fun getOptions(parcel: NordaRixContext): java.util.ArrayList<SelectionListType>
	{
		val options = ArrayList<SelectionListType>()
		// Entries keep declaration order. A null configuration or a null applicable list matches
		// nothing and yields an empty list.
		SelectionListType.entries.forEach { entry ->
			if (parcel.nordaRixConfiguration?.applicableRequestTypes?.contains(entry.key) == true)
			{
				options.add(entry)
			}
		}
		return options
	}
}

// Each option fetches its own list category.
private val SelectionListType.key get() = listType
