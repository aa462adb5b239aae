package app.bravano.list

import app.exhibitor.ListCategory
import app.selections.predefined.ConfigurableFilterSource
import app.selections.predefined.DefaultListSource
import app.selections.predefined.ListOrigin
import app.selections.predefined.SelectablePredefinedFilterParcelData
import com.norrovan.selections.data.FeaturedSelectionList
import copies.CopyKeys
import staticdata.TextResolver
import staticdata.UiCopiesFormatter

internal object SystemGeneratedSelectionStrategy: ConfigurableFilterSource<NordaRixContext, DefaultListSource>
{
	override val key = ListOrigin.SYSTEM_GENERATED
	override val listType = CopyKeys.EXHIBITOR_SYSTEM_GENERATED_LIST_TITLE
	override fun buildParcel(
		copies: UiCopiesFormatter,
		list: FeaturedSelectionList,
		selected: Boolean,
		filter: NordaRixContext,
		platformConstantCopyProvider: TextResolver
	): SelectablePredefinedFilterParcelData?
	{
		// A missing configuration or request type list counts as not applicable, so no option is
		// built.
		val shouldShowAllDelegatesOption = filter.nordaRixConfiguration?.applicableRequestTypes
			?.contains(ListCategory.ALL_BRAVANO) == true
		// The system generated option is offered only when ALL_BRAVANO is an applicable request
		// type; null hides it.
		return if (shouldShowAllDelegatesOption)
		{
			super.buildParcel(
				copies,
				list,
				selected,
				filter,
				platformConstantCopyProvider
			)
		} else null
	}

	override fun createParcel(defaultFsl: FeaturedSelectionList, list: FeaturedSelectionList?): DefaultListSource
	{
		// Falls back to the default list when none is chosen, and always fetches as
		// ALL_BRAVANO.
		return AppliedSelection(list?: defaultFsl, ListCategory.ALL_BRAVANO)
	}
}
