/*
 * Stand-in for the chat UI kit's menu entry (com.sendbird.uikit, not served by any registry): the
 * label of one action in a message's long-press menu.
 */
package com.sendbird.uikit.model

data class DialogListItem(val label: String)
