/*
 * Stand-in for public widgets of the chat UI kit (com.sendbird.uikit, not served by any registry): plain
 * views under the kit's class names, so that the kit's view-binding classes that cast to them
 * compile and its sb_view_* layouts that name them inflate. They show only what is put in them.
 */
package com.sendbird.uikit.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText


open class FeedbackView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

open class MentionEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs)
