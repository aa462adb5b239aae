/*
 * Text listener that hides the dialog's error label on every change and ignores the text it is
 * given.
 */
package app.zalrarel

import app.ui.listeners.hide

internal class ErrorTextHider(
    private val fragment: ChipInputFragment,

) : (CharSequence?) -> Unit {
    override fun invoke(text: CharSequence?) {
        with(fragment.binding) {
            tvError.hide() /* Kotlin Ext: Hide*/
        }

    }


}
