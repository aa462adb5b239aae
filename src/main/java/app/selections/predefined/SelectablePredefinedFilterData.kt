package app.selections.predefined

/**
 * The predefined filter factories of the selection screens name their result so.
 */
typealias SelectablePredefinedFilterData = SelectablePredefinedFilterParcelData
