package com.norrovan.plugins

/** The holder's position in the adapter, RecyclerView.NO_POSITION (-1) while unbound. */
internal val PluginViewHolder.currentPosition: Int get() = bindingAdapterPosition
