/*
 * Parcelable arguments for the option selector: select mode with its limits, validity flags, title
 * text, and the holder whose callback receives the selection.
 */
package app.formbuilder.options

import app.ui.state.ParcelableBase
import kotlinx.parcelize.Parcelize

@Parcelize class OptionSelectorParams(
    val optionSelectorConfig: OptionsSelectMode,
    val allowEmpty: Boolean,
    val requireSelection: Boolean,
    val title: String,
    val env: ChipSelectionCallbackHolder = ChipSelectionCallbackHolder,
    val norleVikId: String?
): ParcelableBase()
