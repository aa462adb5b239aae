/*
 * Stand-in for the chat UI kit's FormFieldView (com.sendbird.uikit, not served by any registry): a plain container view
 * that the kit's layouts inflate and bindings look up; it shows what is put in it.
 */
package com.sendbird.uikit.internal.ui.messages

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class FormFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
