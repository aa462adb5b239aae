/*
 * Runs when the delete menu row's view is bound. It finds that row's icon ImageView and tints it
 * with red_110, resolved through the fragment's context.
 */
package savedlist

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import beyondordinary.events.mobile.possible.R

internal class DeleteIconTinter(private val self: SavedViewsFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        view.findViewById<ImageView>(R.id.mpm_popup_menu_item_icon)
            .setColorFilter(ContextCompat.getColor(self.requireContext(), R.color.red_110))
    }
}
