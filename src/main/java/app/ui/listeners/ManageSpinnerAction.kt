package app.ui.listeners

/**
 * The spinner a confirmation dialog reports to: [manageSpinner] gets a copy of this action with
 * [finished] set once the dialog is cancelled.
 */
data class ManageSpinnerAction(
    val finished: Boolean = false,
    val manageSpinner: (ManageSpinnerAction) -> Unit,
)
