/*
 * Scroll listener for the recipient list that dismisses the search keyboard and shows the
 * scroll-to-top button whenever the list is away from the top.
 */
package com.norrovan.selections.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.hideKeyboard

class SelectionScrollListener(private val fragment: SelectionRecipientListFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) { // hides the keyboard on downward scroll and toggles scrollTopButton
        if (dy > 0) fragment.searchView?.etSearch?.hideKeyboard()
        // canScrollVertically(-1) is true when there is content above the first visible row, so
        // the button appears only after scrolling down from the top.
        if (fragment.recyclerView?.canScrollVertically(-1) == true) fragment.scrollTopButton?.show(
            null
        )
        else fragment.scrollTopButton?.hide(null)
    }
}
