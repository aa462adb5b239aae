package links

import android.text.style.URLSpan
import com.norrovan.base.views.DescriptionTextView

/**
 * Hands a tapped link of [htmlView] to its link listener; without one the link opens as a plain
 * URL span would.
 */
class LinkClickAction(private val htmlView: DescriptionTextView) : (String) -> Unit {
    override fun invoke(url: String) {
        htmlView.linkClickListener?.invoke(url) ?: URLSpan(url).onClick(htmlView)
    }
}
