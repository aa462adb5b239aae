/*
 * Fills a chip group from a ChipViewConfig. bind clears the group and applies the group-level
 * settings. It then adds one chip per shown item and, when items were cut, a last tile that counts
 * them. setConfig and setChipConfig lead straight to bind, so each call rebuilds every chip from
 * scratch.
 */
package com.norrovan.base

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.ui.ChipClickAction
import app.ui.ChipViewConfig
import beyondordinary.events.mobile.possible.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import staticdata.UiCopyKey

/**
 * Shows a config's chips: at most maxChipsToShow of them, then a "+N" tile for the rest.
 */
class ChipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ChipGroup(context, attrs) {

    fun setConfig(config: ChipViewConfig) = bind(config)
    fun setChipConfig(config: ChipViewConfig) = bind(config)

    fun bind(config: ChipViewConfig) {
        removeAllViews()
        isEnabled = config.enabled
        if (config.showGroupBackground) setBackgroundResource(R.drawable.bg_chip_group)
        config.onChipGroupClick?.let { onGroupClick -> setOnClickListener { onGroupClick() } }
        // A maxChipsToShow of zero or less means no limit. For example, 7 items with a limit of 3
        // show 3 chips and give hidden = 4, so a tile formatted from PLUS_MORE with 4 follows
        // them.
        val shown = if (config.maxChipsToShow > 0) config.items.take(config.maxChipsToShow) else config.items
        shown.forEach { item ->
            addView(Chip(context).apply {
                text = item.label
                setTextColor(ContextCompat.getColor(context, item.textColor))
                chipBackgroundColor = ColorStateList.valueOf(ContextCompat.getColor(context, item.backgroundColor))
                isEnabled = config.enabled
                // A chip gets a click listener only when onChipClicked is set; the click runs
                // ChipClickAction with this config and item.
                if (config.onChipClicked != null) setOnClickListener { ChipClickAction(config, item).invoke(Unit) }
                isCloseIconVisible = config.showRemoveIconOnChip
                config.onRemoveChipClicked?.let { onRemove -> setOnCloseIconClickListener { onRemove(item) } }
            })
        }
        val hidden = config.items.size - shown.size
        if (hidden > 0) {
            addView(Chip(context).apply {
                text = config.uiCopiesProvider.formatCopy(UiCopyKey.PLUS_MORE, hidden)
                config.onPlusMoreTileClicked?.let { onMore -> setOnClickListener { onMore() } }
            })
        }
    }
}
