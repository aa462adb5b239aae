/*
 * A dismiss listener with an empty handler, so dismissing the dialog triggers no action.
 */
package app.imagepicker

import android.content.DialogInterface

class NoOpDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {

    }
}
