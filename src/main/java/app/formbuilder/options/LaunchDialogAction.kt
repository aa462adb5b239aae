/*
 * Opens the option selector dialog for a multiple-select form element. On invocation it first
 * registers an OptionsLoadedHandler in the shared ChipSelectionCallbackHolder, which replaces any
 * handler left by an earlier element. It then builds the prompt text from the max-options limit
 * and wraps the fetch config and limits into OptionSelectorParams. Finally it shows a
 * non-cancelable OptionSelectorDialog tagged with the element id.
 */
package app.formbuilder.options

import android.os.Bundle
import app.form.MultipleSelectElement
import staticdata.UiCopyKey

class LaunchDialogAction(
    private val element: MultipleSelectElement,
    private val view: MultiSelectView
) : Function1<Unit, Unit> {

    override fun invoke(unit: Unit) {
        // The options selection dialog hands
        // the selection back through the
        // callback kept in this singleton
        ChipSelectionCallbackHolder.onOptionsLoaded =
            OptionsLoadedHandler(element, view)

        val maxOptions =
            element.multipleSelectData.maxOptionsAllowed

        // With a limit of 3, the message is the SELECT_UP_TO copy formatted with "3". With no
        // limit, it falls back to SELECT_ALL_THAT_APPLY.
        val message =
            maxOptions?.run {
                view.uiCopiesProvider.formatCopy(
                    UiCopyKey.SELECT_UP_TO,
                    maxOptions.toString()
                )
            } ?: view.uiCopiesProvider
                .formatCopy(UiCopyKey.SELECT_ALL_THAT_APPLY)

        val data =
            element.multipleSelectData

        // The config carries the element's current answers, so bind seeds them as already
        // selected.
        val fetchOptionsConfig =
            data.fetchOptionsConfig.run {
                withSelectedOptions(
                    data.answers
                )
            }
        val optionSelectorParams =
            OptionSelectorParams(
                OptionsSelectMode.MultiSelectMode(
                    fetchOptionsConfig,
                    data.maxOptionsAllowed,
                    data.minOptionsRequired
                ),

                allowEmpty =
                    view.isInteractive,

                requireSelection =
                    element.elementData.isRequired,
                message,
                norleVikId =
                    view.norleVikId
            )

        OptionSelectorDialog().also {

            Bundle().apply {
                putParcelable(
                    OptionSelectorParams::class.java.name,
                    optionSelectorParams
                )
            }.also(it::setArguments)

            // Back presses and outside taps won't dismiss it.
            it.isCancelable =
                false

        }.run {
            show(
                this@LaunchDialogAction.view.fragmentManager,
                element.elementData.id
            )
        }
    }

}
