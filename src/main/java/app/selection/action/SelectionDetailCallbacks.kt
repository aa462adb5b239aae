package app.selection.action

import com.norrovan.selections.data.SelectionInterestLevel

/**
 * Holder for global callbacks set when building the selection detail screen.
 */
object SelectionDetailCallbacks {
  /**
   * Handler for interest level changes.
   */
  @JvmField
  var interestLevelChangeHandler: ((
    SelectionInterestLevel,
    String?,
    Boolean
  ) -> Unit)? = null

  /**
   * Action to execute when deleting a selection.
   */
  @JvmField
  var deleteSelectionAction: (() -> Unit)? = null
}
