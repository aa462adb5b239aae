package app.chat

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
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

/** The chat list and starting a chat, from the dashboard's chat action, on the stand-in chat server. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChatScreensTest : ChatTestBase() {
    /** The engine logs Ada in on the chat server's socket, the chat list shows the channels synced from it by tab, and a message another user sends meanwhile comes in on the socket, or, sent while her socket was down, once the engine has reconnected. */
    @Test
    fun theChatListShowsTheChannelsSyncedFromTheChatServerAndTheirNewMessages() {
        val url = channelWith("rp-1002", "Grace" to "Hopper", "Compiler Works", "Accepted")
        ChatRoutes.sendAs("rp-1002", url, "See you at the summit")
        channelWith("rp-1003", "Charles" to "Babbage", "Difference Engines Co", "Invited")
        val root = chatList().window.decorView
        assertTrue("synced " + chatRequests(), chatUntil { texts(root).any { "Grace Hopper Compiler Works See you at the summit" in it } })
        assertTrue(texts(root).containsAll(listOf("Active chats (1)", "Requests received (1)", "Requests sent (0)")))
        assertTrue("connected " + chatRequests(), chatRequests().any { it.startsWith("GET  ") && it.endsWith("user_id=rp-1001") } && chatUntil { ChatRoutes.online("rp-1001") })
        ChatRoutes.sendAs("rp-1002", url, "Hall B at ten")
        assertTrue("received " + texts(root), chatUntil { texts(root).any { "Hall B at ten" in it } })
        // Ada's socket drops while Grace writes; the engine reconnects by itself and catches up.
        offline { ChatRoutes.sendAs("rp-1002", url, "Lunch moved to noon") }
        assertTrue("caught up " + chatRequests(), chatUntil { texts(root).any { "Lunch moved to noon" in it } })
    }

    /** From her chat list Ada picks an attendee and sends an invitation with her message; the chat server gets the new user, the channel and the message. */
    @Test
    fun anInvitationWithAMessageStartsANewChat() {
        val root = chatList().window.decorView
        shown(root, R.id.ivAddNewParticipant).single().performClick()
        assertTrue("attendees " + texts(root), idleUntil(60_000) { shown(root, R.id.rvParticipantList).any { list -> (list as ViewGroup).children.any { "Grace Hopper" in visibleTexts(it) } } })
        (shown(root, R.id.rvParticipantList).single() as ViewGroup).children.single { "Grace Hopper" in visibleTexts(it) }.performClick()
        assertTrue("message " + texts(root), idleUntil { shown(root, R.id.etChatInputMessage).isNotEmpty() })
        (shown(root, R.id.etChatInputMessage).single() as EditText).setText("Ada here: shall we meet at the summit?")
        shown(root, R.id.bChatInputSend).single().performClick()
        assertTrue("created " + chatRequests(), chatUntil { ChatRoutes.channels.values.any { ch -> ChatRoutes.messages[ch.get("channel_url").asString].orEmpty().any { it.get("message").asString == "Ada here: shall we meet at the summit?" } } })
        val channel = ChatRoutes.channels.values.single()
        assertEquals(listOf("rp-1001", "rp-1002"), channel.getAsJsonArray("members").map { it.asJsonObject.get("user_id").asString }.sorted())
        assertTrue(channel.get("data").asString.contains("\"inviteReceiverStatus\":\"Invited\""))
        assertTrue(ChatRoutes.users.containsKey("rp-1002"))
    }

    /** Ada's search with no match shows "No results found" in place of the attendees, and clearing it brings them back. */
    @Test
    fun aSearchWithNoMatchShowsNoResultsInPlaceOfTheAttendees() {
        val root = chatList().window.decorView
        shown(root, R.id.ivAddNewParticipant).single().performClick()
        assertTrue("attendees " + texts(root), idleUntil(60_000) { "Grace Hopper" in texts(root) })
        shown(root, R.id.vOpenSearch).single().performClick()
        val search = shown(root, R.id.etSearch).single() as EditText
        search.setText("Zuse")
        assertTrue("no match " + texts(root), idleUntil { "No results found" in texts(root) })
        assertTrue(texts(root).toString(), texts(root).none { it == "Compiler Works" || it == "Grace Hopper" })
        search.setText("")
        assertTrue("cleared " + texts(root), idleUntil { texts(root).let { "Grace Hopper" in it && "No results found" !in it } })
    }
}
