/*
 * Builds the bold and regular grey_91 text spans used to style text in an ItemBinding.
 */
package app.norlevik

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import beyondordinary.events.mobile.possible.R
import contacts.factory.ColorSpan
import zensaren.ItemBinding

internal object ParticipantTextStyles {
    /**
     * Font and colour are resolved from the binding root's context on each call, so every call
     * returns a new ColorSpan.
     */
    fun createBoldStyle(binding: ItemBinding) = ColorSpan().apply {
        font = ResourcesCompat.getFont(binding.root.context, R.font.bold)
        color = ContextCompat.getColor(binding.root.context, R.color.grey_91)
    }

    fun createRegularStyle(binding: ItemBinding) = ColorSpan().apply {
        font = ResourcesCompat.getFont(binding.root.context, R.font.regular)
        color = ContextCompat.getColor(binding.root.context, R.color.grey_91)
    }
}
