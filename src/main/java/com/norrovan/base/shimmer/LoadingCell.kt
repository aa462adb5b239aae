/*
 * Placeholder cell kinds for the shimmer list; each fixes its item id and view type (101 plain,
 * 102 with header) and how many rows it expands to.
 */
package com.norrovan.base.shimmer

import app.ui.state.Identifiable

interface LoadingCell : Identifiable {
    val itemCount: Int

    val viewType: Int

    data class Cell(override val itemCount: Int = 3) : LoadingCell {
        override fun getItemId(): Any = 101
        override val viewType = 101
    }

    data class CellWithHeader(override val itemCount: Int = 1) : LoadingCell {
        override fun getItemId(): Any = 102
        override val viewType = 102
    }
}
