/*
 * Bundles chip items, display limits, flags and optional click callbacks that the chip click
 * handlers read from.
 */
package app.ui

import io.reactivex.rxjava3.disposables.CompositeDisposable
import staticdata.UiCopiesFormatter

/**
 * Every callback defaults to null; PlusMoreTileClick skips an unset callback, but ChipClickAction
 * needs onChipClicked present.
 */
data class ChipViewConfig(
    val items: List<ChipItem>,
    val disposable: CompositeDisposable,
    val uiCopiesProvider: UiCopiesFormatter,
    val maxChipsToShow: Int,
    val enabled: Boolean = true,
    val showRemoveIconOnChip: Boolean = false,
    val showGroupBackground: Boolean = false,
    val onChipGroupClick: (() -> Unit)? = null,
    val onChipClicked: ((ChipItem) -> Unit)? = null,
    val onRemoveChipClicked: ((ChipItem) -> Unit)? = null,
    val onPlusMoreTileClicked: (() -> Unit)? = null,
)
