package app.formbuilder.options

import app.form.MultipleSelectElement
import app.form.ProfileNodeOption

/**
 * Callback run when the selector submits: it saves the chosen options on the element and refreshes
 * the view.
 */
class OptionsLoadedHandler(
    private val element: MultipleSelectElement,
    private val view: MultiSelectView
) : (List<ProfileNodeOption>) -> Unit {

    override fun invoke(selectedOptions: List<ProfileNodeOption>) {
        // update the element with the selected
        // options and force update both the
        // config (for API calls) and the list
        // of UI elements (for display)
        val multipleSelectData =
            element.multipleSelectData

        // update the elements that need to be
        // displayed by the view
        with(multipleSelectData) {
            // The answers are replaced rather than merged, so deselected options are dropped.
            answers.clear()
            answers.addAll(
                selectedOptions
            )

            // The config has to carry the same selection, or the next dialog would start from
            // stale selected options.
            fetchOptionsConfig =
                fetchOptionsConfig.withSelectedOptions(
                    selectedOptions
                )
        }

        val defaultValue = MultiSelectView.DEFAULT_INDEX
        view.showSelectedOptions(
            view.isInteractive
        )

        // Submits after the display update, so the new answers are already in place.
        view.submit()
    }

}
