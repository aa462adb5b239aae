/*
 * Collects (position, text) pairs and shows a tooltip balloon below the info icon of the matching
 * list row. The row is looked up by adapter position, so nothing is shown when that row is not
 * currently laid out. The balloon's background comes from the theme attribute primaryDarkBg. Its
 * white text is parsed as HTML.
 */
package app.moreactions

import android.content.res.Resources
import android.util.TypedValue
import androidx.core.content.ContextCompat
import beyondordinary.events.mobile.possible.R
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import databinding.ItemMoreRegActionBinding
import kotlinx.coroutines.flow.FlowCollector

class ShowInfoBalloon(private val fragment: MoreFragment) :
    FlowCollector<Pair<Int, String>> {
    // Shows the given text in a balloon anchored to the info icon of the item at the given position.
    override suspend fun emit(value: Pair<Int, String>) {
        fragment.binding.rvItems.findViewHolderForAdapterPosition(
            value.first,
        )?.let {
            val viewHolder = ItemMoreRegActionBinding.bind(it.itemView)
        val theme: Resources.Theme = it.itemView.context.theme
        val primaryD = TypedValue()
        // Because resolveRefs is true, primaryD.data ends up holding the resolved value, which is
        // used below as the balloon's background color.
        theme.resolveAttribute(R.attr.primaryDarkBg, primaryD, true)
            val balloon =
                Balloon.Builder(viewHolder.root.context).apply {
        arrowOrientation = ArrowOrientation.TOP
            arrowPositionRules = ArrowPositionRules.ALIGN_ANCHOR
        // With ALIGN_ANCHOR, 0.5f places the arrow at the middle of the info icon.
        arrowPosition = 0.5f
            setWidth(320)
                textSize = 14F
                text = value.second
            textColor =
                ContextCompat.getColor(
                    viewHolder.root.context,
                    android.R.color.white,
                )
        // Markup inside the string from the view model is rendered rather than shown literally.
        textIsHtml = true
            backgroundColor = primaryD.data
        setBalloonAnimation(BalloonAnimation.OVERSHOOT)
            }.build()

        balloon.showAlignBottom(viewHolder.ivInfo)
    }
}
}
