package com.norrovan.core.platformutils.stickyheaders

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * [StickyLayoutManager] for an adapter that provides both its items and its header positions
 * (it implements [ItemsProvider] and [SpanProvider]).
 */
class StickyHeaderLinearLayoutManager(
    context: Context,
    adapter: ItemsProvider,
    @Suppress("UNUSED_PARAMETER") recyclerView: RecyclerView,
) : StickyLayoutManager(context, adapter, adapter as SpanProvider)
