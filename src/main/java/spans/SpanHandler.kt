package spans

import android.text.style.ClickableSpan
import android.view.View

/** Runs a tapped clickable span that is not a link. */
class SpanHandler : (View, ClickableSpan) -> Unit {
    override fun invoke(view: View, span: ClickableSpan) {
        span.onClick(view)
    }
}
