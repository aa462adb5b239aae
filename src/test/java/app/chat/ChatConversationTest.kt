package app.chat

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.chat.channels.SendbirdConnectionHandler
import beyondordinary.events.mobile.possible.R
import com.norrovan.feature.main.MainActivity
import com.norrovan.testing.AppStartRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.shown
import com.norrovan.testing.visibleTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import stubserver.ChatRoutes
import stubserver.ContactsRoutes

/** A conversation opened from the chat list, on the stand-in chat server. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChatConversationTest : ChatTestBase() {
    /** Ada opens her active chat from the list, reads it and sends a reply; a blank one is not sent. */
    @Test
    fun aConversationShowsItsMessagesAndSendsAReply() {
        val (url, root) = gracesChat()
        val chat = shown(root, R.id.flChatSDKHistoryContainer).single()
        val send = chat.all().filterIsInstance<android.widget.ImageButton>().single()
        send.performClick()
        chat.all().filterIsInstance<EditText>().single().setText("Hall B at ten")
        send.performClick()
        assertTrue("sent " + chatRequests(), chatUntil { texts(root).any { "Hall B at ten" in it } && ChatRoutes.messages.getValue(url).size == 2 })
        assertEquals(listOf("rp-1001" to "Hall B at ten"), ChatRoutes.messages.getValue(url).drop(1).map { it.getAsJsonObject("user").get("user_id").asString to it.get("message").asString })
    }

    /** Ada opens an invitation she received and accepts it; the chat server keeps the accepted channel and she can write in it. */
    @Test
    fun acceptingAnInvitationOpensTheChat() {
        val url = channelWith("rp-1003", "Charles" to "Babbage", "Difference Engines Co", "Invited")
        ChatRoutes.sendAs("rp-1003", url, "Shall we talk engines?")
        val root = chatList().window.decorView
        tap(root, "Requests received (1)")
        tap(root, "Charles Babbage")
        tap(root, "Accept")
        assertTrue("accepted " + chatRequests(), chatUntil { "\"inviteReceiverStatus\":\"Accepted\"" in ChatRoutes.channels.getValue(url).get("data").asString })
        assertTrue("chat", chatUntil { shown(root, R.id.flChatSDKHistoryContainer).any { it.all().filterIsInstance<EditText>().isNotEmpty() } })
        assertTrue("contact", chatUntil { ContactsRoutes.contacts.any { it["initiatorId"] == "ep-1003" && it["responderId"] == "ep-100" && it["contactOriginType"] == "CHAT" } })
    }

    /** With her chat open, Ada's socket drops while Grace writes twice; once the engine has reconnected, the open conversation shows both. */
    @Test
    fun anOpenConversationCatchesUpAfterAReconnect() {
        val (url, root) = gracesChat()
        val chat = { shown(root, R.id.flChatSDKHistoryContainer).flatMap(::texts) }
        offline { listOf("Lunch moved to noon", "Hall C after lunch").forEach { ChatRoutes.sendAs("rp-1002", url, it) } }
        assertTrue("caught up " + chat(), chatUntil { chat().containsAll(listOf("Lunch moved to noon", "Hall C after lunch")) })
    }

    /** Ada reads a chat with five unread messages: the chat server gets her read receipt, and one back shows her chat list as it was, without the unread count. */
    @Test
    fun readingAChatMarksItReadAndOneBackShowsTheList() {
        val url = channelWith("rp-1002", "Grace" to "Hopper", "Compiler Works", "Accepted")
        (1..5).forEach { ChatRoutes.sendAs("rp-1002", url, "Note $it") }
        val root = chatList().window.decorView
        assertTrue("unread " + texts(root), chatUntil { "Grace Hopper Compiler Works Note 5 5" in texts(root) })
        tap(root, "Grace Hopper")
        assertTrue("read " + chatRequests(), chatUntil { ChatRoutes.channels.getValue(url).getAsJsonObject("read_receipt")?.has("rp-1001") == true })
        shown(root, R.id.ivChatHistoryBack).single().performClick()
        assertTrue("list " + texts(root), chatUntil { "Grace Hopper Compiler Works Note 5" in texts(root) && shown(root, R.id.flChatSDKHistoryContainer).isEmpty() })
        assertEquals(listOf("Active chats (1)"), texts(root).filter { it == "Active chats (1)" || it == "No chats yet" })
    }

    /** Grace's accepted chat with her message, opened from Ada's chat list once it shows the message: its url and the main screen's root. */
    private fun gracesChat(): Pair<String, View> {
        val url = channelWith("rp-1002", "Grace" to "Hopper", "Compiler Works", "Accepted")
        ChatRoutes.sendAs("rp-1002", url, "See you at the summit")
        val root = chatList().window.decorView
        tap(root, "Grace Hopper")
        assertTrue("messages", chatUntil { shown(root, R.id.flChatSDKHistoryContainer).flatMap(::texts).contains("See you at the summit") })
        return url to root
    }

    private fun View.all(): List<View> = listOf(this) + (this as? ViewGroup)?.children.orEmpty().flatMap { it.all() }

    /** Waits for the shown compose node with an action whose text has [text] (laying out lazy lists, as the compose test rule does), and clicks it. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun tap(root: View, text: String) {
        fun node() = composeRoots(root).onEach { it.measureAndLayoutForTest() }.flatMap(::nodes).firstOrNull { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null && n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")?.contains(text) == true
        }
        if (!chatUntil { node() != null }) throw AssertionError("no $text in ${texts(root)}")
        node()!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when {
        !view.isShown -> emptyList()
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> view.children.flatMap(::composeRoots).toList()
        else -> emptyList()
    }
}
