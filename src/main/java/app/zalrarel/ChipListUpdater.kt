/*
 * Result callback for the chip picker. It replaces the element's stored answers with the chosen
 * list, redraws the chips with the current interactivity, and then submits the field.
 */
package app.zalrarel

import app.form.ChipsFormElement

internal class ChipListUpdater(
    private val formElement: ChipsFormElement,
    private val picker: ZalraRelView
) : (List<String>) -> Unit {
    override fun invoke(chips: List<String>) {
        formElement.getChipsData().answers.clear()
        formElement.getChipsData().answers.addAll(chips)
        picker.updateChips(picker.isInteractive())
        picker.submit()
    }

}
