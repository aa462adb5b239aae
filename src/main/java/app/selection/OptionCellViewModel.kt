package app.selection

import app.ui.state.Identifiable

/**
 * View model for a filter cell item.
 *
 * @property identifier Unique identifier for the filter cell item.
 * @property name Name of the filter cell item.
 * @property selected Flag indicating whether the filter cell item is selected.
 * @property viewMode View mode of the filter cell item.
 */
data class OptionCellViewModel public constructor(val identifier : Any, val name : String, val selected : Boolean, val viewMode : DisplayMode) : Identifiable {
    /**
     * Get identifier of the filter cell item.
     *
     * @return Identifier of the filter cell item
     */
    public override fun getItemId() : Any {
        // Any value is accepted as identifier; list diffing relies on its equality, so identifiers
        // should be unique and compare by value.
        return this.identifier
    }

}
