/*
 * Stand-in for the chat UI kit's PagerRecyclerView (com.sendbird.uikit, not served by any registry): a plain RecyclerView
 * that the kit's layouts inflate and bindings look up; it shows what is put in it.
 */
package com.sendbird.uikit.internal.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

open class PagerRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs)
