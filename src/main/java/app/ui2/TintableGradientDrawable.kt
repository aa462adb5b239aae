/*
 * GradientDrawable subclass whose setColor override only delegates to the superclass.
 */
package app.ui2

import android.graphics.drawable.GradientDrawable

class TintableGradientDrawable : GradientDrawable() {
    override fun setColor(argb: Int) {
        super.setColor(argb)
    }
}
