/*
 * Click handler that opens the chip input dialog. It first installs a ChipListUpdater for this
 * element in the shared callback slot, then copies the element's chip data and required flag into
 * a ChipFieldState and shows the dialog.
 */
package app.zalrarel

import app.form.ChipsFormElement

internal class PickerOpener(
    private val formElement: ChipsFormElement, private val picker: ZalraRelView,
) : (Unit) -> Unit {

    override fun invoke(event: Unit) {
        // The callback is set before the dialog opens, so the chosen list has a target. It
        // overwrites any callback left by another picker.
        PickerCallbackHolder.callback = ChipListUpdater(formElement, picker)
        val fieldState = with(formElement.getChipsData()) {
            ChipFieldState(
                answers,
                picker.isInteractive(),
                fieldType,
                formElement.elementData.isRequired,
                maxCount,
                minCount,
                maxCharLength,
                minCharLength
            )
        }
        // The element id serves as the dialog's fragment tag.
        ChipInputFragment.create(fieldState)
            .showDialog(
                picker.fragmentManager,
                formElement.elementData.id
            )
    }


}
