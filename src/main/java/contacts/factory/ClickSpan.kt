package contacts.factory

import android.text.style.ClickableSpan
import android.view.View

/** Makes a run tappable; a tap goes to [listener]. */
class ClickSpan(private val listener: ColorSpan.ClickListener) : ClickableSpan() {
    override fun onClick(widget: View) = listener.onClick()
}
