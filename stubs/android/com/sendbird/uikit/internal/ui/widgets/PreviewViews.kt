/*
 * Stand-in for widgets of the chat UI kit (Sendbird UIKit, not served here): plain containers under
 * the kit's class names, so that the merged view-binding classes that cast to them compile and
 * layouts naming them inflate. They draw only their children.
 */
package com.sendbird.uikit.internal.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class UserPreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle)
