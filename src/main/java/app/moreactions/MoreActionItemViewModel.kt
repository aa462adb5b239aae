/*
 * Holds the display data for one action row: icon, title and background colors, subtitle, whether
 * an info icon shows and whether the row can be clicked.
 */
package app.moreactions

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.ui.state.Identifiable

data class MoreActionItemViewModel(
    val id: Any,
    @DrawableRes val icon: Int,
    @ColorRes val iconColor: Int,
    val title: String,
    @ColorRes val titleColor: Int,
    val subTitle: String,
    val showInfoDialog: Boolean,
    val clickSupported: Boolean,
    val metaData: Map<String, Any>?,
    @ColorRes val bgColor: Int
) : Identifiable
{
    private val titleKey = title
    // The identity comes from the title, not from id, so two items with the same title return the
    // same value here.
    override fun getItemId(): Any = titleKey
}
