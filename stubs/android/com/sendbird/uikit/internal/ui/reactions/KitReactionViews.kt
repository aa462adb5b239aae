/*
 * Stand-in for reaction list views of the chat UI kit (com.sendbird.uikit, not served by any registry): plain
 * views under the kit's class names, so that the kit's view-binding classes that cast to them
 * compile and its sb_view_* layouts that name them inflate. They show only what is put in them.
 */
package com.sendbird.uikit.internal.ui.reactions

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout


open class EmojiReactionListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
