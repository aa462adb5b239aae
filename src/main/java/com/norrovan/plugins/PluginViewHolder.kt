/*
 * Base holder for the selection lists; each subclass fills its row from one filter item in bind.
 */
package com.norrovan.plugins

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class PluginViewHolder (itemView: View): RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: PluginsActivityViewModel.SelectionFilterItem)
}
