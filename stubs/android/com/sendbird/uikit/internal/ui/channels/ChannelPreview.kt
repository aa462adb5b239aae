/*
 * Stand-in for the chat UI kit's ChannelPreview (com.sendbird.uikit, not served by any registry): a plain container view
 * that the kit's layouts inflate and bindings look up; it shows what is put in it.
 */
package com.sendbird.uikit.internal.ui.channels

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class ChannelPreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
