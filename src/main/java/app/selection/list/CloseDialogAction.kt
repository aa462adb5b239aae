/*
 * Closes the given ViewTypeDialog at once, bypassing its animated dismiss.
 */
package app.selection.list

class CloseDialogAction(val dialog: ViewTypeDialog) : () -> Unit {
    override fun invoke() {
        dialog.callSuperDismiss()
    }

}
