/*
 * Stand-in for the chat UI kit's item click listener (com.sendbird.uikit, not served by any
 * registry): called with the clicked view, its position and its item.
 */
package com.sendbird.uikit.interfaces

import android.view.View

interface OnItemClickListener<T> {
    fun onItemClick(view: View, position: Int, data: T)
}
