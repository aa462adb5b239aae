/*
 * Stand-in for the chat UI kit's message list adapter (com.sendbird.uikit, not served by any
 * registry): one row a message, the current user's own to the right on their cell background, the
 * others' to the left under the sender's name.
 */
package com.sendbird.uikit.activities.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sendbird.uikit.interfaces.OnItemClickListener
import com.sendbird.uikit.model.TextUIConfig
import message.BaseMessage

open class MessageListAdapter : RecyclerView.Adapter<MessageListAdapter.MessageHolder>() {
    private val messages = ArrayList<BaseMessage>()
    var myUserId: String? = null
    var myTextConfig: TextUIConfig? = null
    var otherTextConfig: TextUIConfig? = null
    var nicknameConfig: TextUIConfig? = null
    var myBackground: Int = 0
    var otherBackground: Int = 0
    var onItemLongClick: ((View, BaseMessage) -> Unit)? = null
    var onItemClick: OnItemClickListener<BaseMessage>? = null

    val items: List<BaseMessage> get() = messages

    fun setItems(items: List<BaseMessage>) {
        messages.clear()
        messages.addAll(items.sortedBy { it.createdAt })
        notifyDataSetChanged()
    }

    /** Adds a message, or replaces the one with the same id (a sent message that the server echoes). */
    fun upsert(message: BaseMessage) {
        val index = messages.indexOfFirst { it.messageId != 0L && it.messageId == message.messageId }
        if (index >= 0) {
            messages[index] = message
            notifyItemChanged(index)
        } else {
            messages.add(message)
            notifyItemInserted(messages.size - 1)
        }
    }

    override fun getItemCount(): Int = messages.size

    /**
     * Every row is built the same way and shows only the message text, whatever the message's
     * type, since this stub has no view types; the UI kit's adapter picks a different row layout
     * for file, image and other kinds of messages.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHolder {
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(24, 8, 24, 8)
        }
        val nickname = TextView(parent.context)
        val text = TextView(parent.context).apply { setPadding(24, 16, 24, 16) }
        row.addView(nickname)
        row.addView(text, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return MessageHolder(row, nickname, text)
    }

    override fun onBindViewHolder(holder: MessageHolder, position: Int) {
        val message = messages[position]
        val mine = message.sender?.userId == myUserId
        holder.row.gravity = if (mine) Gravity.END else Gravity.START
        holder.nickname.visibility = if (mine) View.GONE else View.VISIBLE
        holder.nickname.text = message.sender?.nickname.orEmpty()
        nicknameConfig?.apply(holder.nickname)
        holder.text.text = message.message
        (if (mine) myTextConfig else otherTextConfig)?.apply(holder.text)
        val background = if (mine) myBackground else otherBackground
        if (background != 0) holder.text.setBackgroundResource(background)
        holder.text.setOnClickListener { view -> onItemClick?.onItemClick(view, holder.bindingAdapterPosition, message) }
        holder.text.setOnLongClickListener { view ->
            onItemLongClick?.invoke(view, message)
            onItemLongClick != null
        }
    }

    class MessageHolder(val row: LinearLayout, val nickname: TextView, val text: TextView) : RecyclerView.ViewHolder(row)
}
