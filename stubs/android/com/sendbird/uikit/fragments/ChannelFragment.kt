/*
 * Stand-in for the chat UI kit's channel screen and its builder (com.sendbird.uikit, not served by
 * any registry). A plain working view of one group channel: its messages, loaded from the chat
 * server through the chat engine, kept up to date as new ones arrive and loaded again once the
 * engine has reconnected, and marked read as they show; a status text for an empty channel or a
 * failed load, and a text box with a send button; a blank text is not sent.
 * It has no attachments, so the input's left button is never shown. Only the members the app calls.
 */
package com.sendbird.uikit.fragments

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.ChatFacade
import app.channel2.BaseChannel
import app.channel2.ChannelType
import app.channel2.GroupChannel
import app.chat.listeners.ConnectionHandler
import app.chat.listeners.UserMessageCallback
import app.chat.listeners.GroupChannelCallback
import app.chat.listeners.GroupChannelEventAdapter
import app.chat.query.MessageListParams
import app.error.ServiceException
import app.util.Either
import chat.request.MessageListRequest
import com.sendbird.uikit.activities.adapter.MessageListAdapter
import com.sendbird.uikit.interfaces.OnItemClickListener
import com.sendbird.uikit.interfaces.SendStateListener
import com.sendbird.uikit.model.DialogListItem
import com.sendbird.uikit.model.TextUIConfig
import com.sendbird.uikit.widgets.StatusFrameView
import message.BaseMessage
import message.MessageFactory
import message.UserMessage
import network3.ApiResponse
import java.util.UUID

open class ChannelFragment : Fragment() {
    private var settings = Settings()
    private var channel: GroupChannel? = null
    private val handlerId = "ChannelFragment" + UUID.randomUUID()
    private val mainHandler = Handler(Looper.getMainLooper())
    lateinit var statusFrame: StatusFrameView
        private set
    private lateinit var header: TextView
    private lateinit var input: EditText

    private val channelUrl: String get() = requireArguments().getString(KEY_CHANNEL_URL).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = ContextThemeWrapper(requireContext(), requireArguments().getInt(KEY_THEME))
        header = TextView(context).apply {
            setPadding(32, 16, 32, 16)
            visibility = if (settings.useHeader) View.VISIBLE else View.GONE
        }
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
            adapter = settings.adapter
        }
        statusFrame = StatusFrameView(context)
        val listFrame = FrameLayout(context).apply {
            addView(list, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            addView(statusFrame, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
        input = EditText(context)
        val send = ImageButton(context).apply {
            if (settings.sendIcon != 0) setImageResource(settings.sendIcon)
            settings.sendIconTint?.let { imageTintList = it }
            contentDescription = "Send"
            setOnClickListener { send() }
        }
        val inputRow = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(input, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(send, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(header)
            addView(listFrame, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(inputRow)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = settings.adapter
        adapter.myUserId = ChatFacade.getCurrentUser()?.userId
        adapter.onItemLongClick = { _, message -> showContextMenu(message) }
        ChatFacade.addChannelHandler(handlerId, object : GroupChannelEventAdapter() {
            override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {
                if (channel.url == channelUrl) mainHandler.post {
                    if (isAdded) {
                        showMessage(message)
                        this@ChannelFragment.channel?.markAsRead(null)
                    }
                }
            }

            override fun onMessageSent(channel: BaseChannel, message: BaseMessage) {}
        })
        ChatFacade.addConnectionHandler(handlerId, object : ConnectionHandler {
            override fun onConnected() {}
            override fun onReconnecting() {}
            override fun onReconnected(sessionKey: String?) {}
            override fun onConnectionFailed(reason: String?) {}

            /** The engine's call once a reconnect has logged in again (ReconnectingState): what came meanwhile is loaded. */
            override fun onDisconnected() {
                mainHandler.post { if (isAdded && channel != null) loadMessages() }
            }
        })
        GroupChannel.getChannel(channelUrl, object : GroupChannelCallback {
            override fun onGroupChannelResult(channel: GroupChannel?, e: ServiceException?) {
                if (!isAdded) return
                if (channel == null) {
                    statusFrame.show(getString(settings.errorText))
                    onChannelError()
                    return
                }
                this@ChannelFragment.channel = channel
                header.text = channel.name
                loadMessages()
            }
        })
    }

    /** Loads the latest messages of the channel from the chat server. */
    private fun loadMessages() {
        val url = channelUrl
        Thread {
            val main = ChatFacade.getMain(true)
            // Only the latest page of 100 messages is loaded in this stub, and older ones are
            // never fetched, unlike the UI kit's channel screen, which loads earlier messages as
            // the user scrolls up.
            val params = MessageListParams().apply { previousResultSize = MESSAGE_PAGE }
            val response = main.localCacheManager.requestQueue.send(MessageListRequest(false, url, 0L, Either.Right(Long.MAX_VALUE), params), null).get()
            val messages = (response as? ApiResponse.CommandSuccess)?.data?.getAsJsonArray("messages")?.mapNotNull {
                MessageFactory.createMessage(main.sessionHolder, main.localCacheManager, it.asJsonObject, url, ChannelType.GROUP)
            }
            mainHandler.post {
                if (!isAdded) return@post
                if (messages == null) {
                    statusFrame.show(getString(settings.errorText))
                    onChannelError()
                } else {
                    settings.adapter.setItems(messages)
                    onBindStatusFrame(statusFrame, channel)
                    channel?.markAsRead(null)
                }
            }
        }.start()
    }

    private fun showMessage(message: BaseMessage) {
        settings.adapter.upsert(message)
        onBindStatusFrame(statusFrame, channel)
    }

    private fun send() {
        val text = input.text.toString()
        val channel = channel ?: return
        if (text.isBlank()) return
        if (settings.inputCallbacks?.onSendStarted() == false) return
        input.setText("")
        // The sent text appears in the list only after the server returns the message, and a
        // failed send shows nothing in this stub, unlike the UI kit, which lists the message at
        // once as pending and keeps a failed one for resending.
        channel.sendUserMessage(text, object : UserMessageCallback {
            override fun onUserMessage(userMessage: UserMessage?, e: ServiceException?) {
                mainHandler.post {
                    settings.inputCallbacks?.onSendFinished()
                    if (userMessage != null && e == null && isAdded) showMessage(userMessage)
                }
            }
        })
    }

    private fun showContextMenu(message: BaseMessage) {
        // Only the Copy item does anything when chosen in this stub; any other item a subclass
        // adds closes the menu and does nothing. The UI kit's menu also acts on items such as
        // edit, delete and reply.
        val items = makeMessageContextMenu(message)
        if (items.isEmpty()) return
        AlertDialog.Builder(requireContext())
            .setItems(items.map { it.label }.toTypedArray()) { _, which ->
                if (items[which].label == COPY) {
                    val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText(COPY, message.message))
                }
            }
            .show()
    }

    /** Shows the empty text while the channel has no messages, else hides the status. */
    open fun onBindStatusFrame(statusFrame: StatusFrameView, channel: GroupChannel?) {
        if (settings.adapter.itemCount == 0) statusFrame.showEmpty() else statusFrame.hide()
    }

    /** The actions of a message's long-press menu. */
    open fun makeMessageContextMenu(message: BaseMessage): MutableList<DialogListItem> = mutableListOf(DialogListItem(COPY))

    /** Called when the channel or its messages can't be loaded. */
    open fun onChannelError() {}

    private class Settings {
        var useHeader = true
        var adapter = MessageListAdapter()
        var inputCallbacks: SendStateListener? = null
        var sendIcon = 0
        var sendIconTint: ColorStateList? = null
        var errorText = android.R.string.unknownName
    }

    class Builder(private val channelUrl: String, private val themeResId: Int) {
        private val settings = Settings()
        private var fragment: ChannelFragment? = null
        private var myTextConfig: TextUIConfig? = null
        private var otherTextConfig: TextUIConfig? = null
        private var nicknameConfig: TextUIConfig? = null
        private var myBackground = 0
        private var otherBackground = 0
        private var onMessageClick: OnItemClickListener<BaseMessage>? = null

        fun setUseHeader(use: Boolean) = apply { settings.useHeader = use }

        /** The stand-in has no attachment button, so the left button stays hidden either way. */
        fun setUseInputLeftButton(use: Boolean) = this

        /** The listener told of a click on a message. */
        @Suppress("UNCHECKED_CAST")
        fun setFragmentFactory(listener: OnItemClickListener<*>) = apply { onMessageClick = listener as OnItemClickListener<BaseMessage> }

        fun setListAdapter(adapter: MessageListAdapter) = apply { settings.adapter = adapter }

        /** The screen to build: a subclass that changes the status and menu handling. */
        fun setCustomStatusHandler(fragment: ChannelFragment) = apply { this.fragment = fragment }

        fun setMessageTextUIConfig(mine: TextUIConfig?, others: TextUIConfig?) = apply { myTextConfig = mine; otherTextConfig = others }

        fun setMessageCellBackground(mine: Int, others: Int) = apply { myBackground = mine; otherBackground = others }

        fun setNicknameTextUIConfig(config: TextUIConfig) = apply { nicknameConfig = config }

        fun setInputCallbacks(callbacks: SendStateListener) = apply { settings.inputCallbacks = callbacks }

        fun setInputRightButtonIcon(icon: Int, tint: ColorStateList?) = apply { settings.sendIcon = icon; settings.sendIconTint = tint }

        fun setErrorUIText(text: Int) = apply { settings.errorText = text }

        fun build(): ChannelFragment = (fragment ?: ChannelFragment()).also { built ->
            settings.adapter.myTextConfig = myTextConfig
            settings.adapter.otherTextConfig = otherTextConfig
            settings.adapter.nicknameConfig = nicknameConfig
            settings.adapter.myBackground = myBackground
            settings.adapter.otherBackground = otherBackground
            settings.adapter.onItemClick = onMessageClick
            built.settings = settings
            built.arguments = bundleOf(KEY_CHANNEL_URL to channelUrl, KEY_THEME to themeResId)
        }
    }

    companion object {
        private const val KEY_CHANNEL_URL = "KEY_CHANNEL_URL"
        private const val KEY_THEME = "KEY_THEME_RES_ID"
        private const val MESSAGE_PAGE = 100
        private const val COPY = "Copy"
    }
}
