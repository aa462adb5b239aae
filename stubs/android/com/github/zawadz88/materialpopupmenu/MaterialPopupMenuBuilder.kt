/*
 * Stand-in for the popup-menu library com.github.zawadz88.materialpopupmenu (material-popup-menu),
 * which no registry here serves: only the builder members the app calls. A plain PopupWindow lists
 * each section's items in order; an item row shows its icon and label (or a custom layout), its
 * viewBoundCallback runs once the row is inflated and a tap runs its callback and closes the menu.
 */
package com.github.zawadz88.materialpopupmenu

import android.view.Gravity
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes


class MaterialPopupMenuBuilder {
    @StyleRes
    var style: Int = 0
    var fixedContentWidthInPx: Int = 0
    var dropdownGravity: Int = Gravity.NO_GRAVITY
    var dropDownHorizontalOffset: Int? = null
    var dropDownVerticalOffset: Int? = null

    internal val sections = mutableListOf<SectionHolder>()

    fun section(init: SectionHolder.() -> Unit) {
        sections += SectionHolder().apply(init)
    }

    fun build(): MaterialPopupMenu = MaterialPopupMenu(this)

    class SectionHolder {
        var title: CharSequence? = null
        internal val items = mutableListOf<AbstractItemHolder>()

        fun item(init: ItemHolder.() -> Unit) {
            items += ItemHolder().apply(init)
        }

        fun customItem(init: CustomItemHolder.() -> Unit) {
            items += CustomItemHolder().apply(init)
        }
    }

    abstract class AbstractItemHolder {
        var viewBoundCallback: (View) -> Unit = {}
        var callback: () -> Unit = {}
        var dismissOnSelect: Boolean = true
    }

    class ItemHolder : AbstractItemHolder() {
        var label: CharSequence? = null
        @DrawableRes
        var icon: Int = 0
    }

    class CustomItemHolder : AbstractItemHolder() {
        @LayoutRes
        var layoutResId: Int = 0
    }
}
