package com.norrovan.plugins

/** The name the option and header holders give their base class. */
typealias PluginSelectionViewHolder = PluginViewHolder

/** The holder's position in the adapter, RecyclerView.NO_POSITION (-1) while unbound. */
internal val PluginViewHolder.currentPosition: Int get() = bindingAdapterPosition
