/*
 * Stand-in for com.github.zawadz88.materialpopupmenu.MaterialPopupMenu (material-popup-menu, not
 * served here): shows the built sections in a PopupWindow anchored to a view.
 */
package com.github.zawadz88.materialpopupmenu

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import beyondordinary.events.mobile.possible.R

class MaterialPopupMenu internal constructor(private val builder: MaterialPopupMenuBuilder) {
    private var popupWindow: PopupWindow? = null

    fun show(context: Context, anchor: View) {
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        // This stub does not use the builder's style or fixedContentWidthInPx, unlike the library,
        // which applies them to the popup's look and width; here the window always wraps its
        // content on a white background.
        val window = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val inflater = LayoutInflater.from(context)
        builder.sections.forEach { section ->
            section.title?.let { title ->
                content.addView(TextView(context).apply { text = title; setPadding(32, 16, 32, 8) })
            }
            section.items.forEach { item ->
                val row = when (item) {
                    is MaterialPopupMenuBuilder.CustomItemHolder -> inflater.inflate(item.layoutResId, content, false)
                    is MaterialPopupMenuBuilder.ItemHolder -> inflater.inflate(R.layout.mpm_popup_menu_item, content, false).also {
                        it.findViewById<TextView>(R.id.mpm_popup_menu_item_label).text = item.label
                        val icon = it.findViewById<ImageView>(R.id.mpm_popup_menu_item_icon)
                        if (item.icon != 0) icon.setImageResource(item.icon) else icon.visibility = View.GONE
                    }
                    else -> throw IllegalStateException("Unknown item $item")
                }
                item.viewBoundCallback(row)
                row.setOnClickListener {
                    item.callback()
                    if (item.dismissOnSelect) window.dismiss()
                }
                content.addView(row)
            }
        }
        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        window.showAsDropDown(anchor, builder.dropDownHorizontalOffset ?: 0, builder.dropDownVerticalOffset ?: 0, builder.dropdownGravity)
        popupWindow = window
    }

    fun dismiss() {
        popupWindow?.dismiss()
    }
}
