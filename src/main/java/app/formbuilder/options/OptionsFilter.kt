/*
 * Filters an offline option list by search text and passes the result, grouped under parent
 * headers, to a FilterResultListener synchronously.
 */
package app.formbuilder.options

import app.form.CellViewModel
import app.form.ProfileNodeOption
import app.profile.forms.FetchOptionsConfig.OfflineOptionsConfig

class OptionsFilter(
    private val channel: FilterResultListener
) : SelectionHelper {

    override fun load(
        params: OptionSelectorParams,
        text: String,
        selectedOptions: Set<ProfileNodeOption>
    ) {
        val config = params.optionSelectorConfig
        // Only offline configs work here, and other kinds throw a ClassCastException.
        val optionsConfig = config
            .optionsConfig as OfflineOptionsConfig
        // groupBy keeps the first-seen order of parents and the order of options within each
        // group. Options with a null parent form one group that has no header.
        val sections: Map<ProfileNodeOption?, List<ProfileNodeOption>> = optionsConfig.options.groupBy { it.parent }
        val allCellViewModes = mutableListOf<CellViewModel>()
        for ((key, options) in sections) {
            val filteredOptions = options.filter {
                // Case-insensitive substring match, so empty text keeps every option.
                it.name.lowercase().contains(text.lowercase())
            }
            val selectionItemCellViewModels = filteredOptions.map {
                CellViewModel.OptionSelectorItemCellViewModel(
                    option = it,
                    isSelected = selectedOptions.contains(it),
                    viewType = config.fieldType
                )
            }
            // A header is added only for a non-null parent with surviving options. For example,
            // groups P:[a,c] and null:[b] with empty text give header P, a, c, b.
            if (key != null && selectionItemCellViewModels.isNotEmpty()) {
                allCellViewModes.add(
                    element = CellViewModel.OptionSelectorHeaderCellViewModel(
                        id = key.id,
                        headerName = key.name
                    )
                )
            }
            allCellViewModes.addAll(
                elements = selectionItemCellViewModels
            )
        }
        // preSearch depends on the unfiltered total: more than 20 options (for example 21) gives
        // true whatever the text is.
        val preSearch = optionsConfig.options.size > 20
        val successState =
            OptionSelectorViewModel.ViewState.Success(allCellViewModes, preSearch)
        channel.render(successState)
    }
}
