package spans

import android.graphics.Typeface
import android.text.style.StyleSpan

/**
 * Marks the info glyph after a form label: bold, so it stands out from the label as a tap target.
 */
class InfoMarkerSpan : StyleSpan(Typeface.BOLD)
