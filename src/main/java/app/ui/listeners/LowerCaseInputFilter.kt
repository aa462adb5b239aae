/*
 * Input filter that lowercases inserted text with the default locale; it subclasses AllCaps but
 * replaces its filter entirely.
 */
package app.ui.listeners

import android.text.InputFilter
import android.text.Spanned
import java.util.Locale

class LowerCaseInputFilter : InputFilter.AllCaps() {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int,
    ): CharSequence = source.toString().lowercase(Locale.getDefault())
}
