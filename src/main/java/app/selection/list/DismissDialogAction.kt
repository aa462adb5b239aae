/*
 * Function object that closes the dialog immediately through callSuperDismiss, with no hide
 * animation.
 */
package app.selection.list

class DismissDialogAction(val dialog: ViewTypeDialog) : () -> Unit {
    override fun invoke() {
        dialog.callSuperDismiss()
    }

}
