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

/** D.2: starting a chat, from the dashboard's chat action, on the stand-in chat server. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChatScreensTest {
    @get:Rule val start = AppStartRule()

    @Before
    fun chatServer() { System.setProperty("chat.baseUrl", start.servers.server.baseUrl) }

    /** The screens leave the chat connection as the program does when they close. */
    @After
    fun leaveChat() {
        (start.component.chatService().connectionHandler as SendbirdConnectionHandler).let { h -> h.screenIds.toList().forEach(h::disconnect) }
        idleUntil(2_000) { false }
        System.clearProperty("chat.baseUrl")
    }

    /** Ada's main screen, from which the dashboard's Explore tab and its chat action open her chat list. */
    private fun chatList(): MainActivity {
        val main = start.mainScreen()
        val root = main.window.decorView
        val tabs = shown(root, R.id.rvTabs).single() as ViewGroup
        assertTrue("tabs", idleUntil { tabs.childCount == 2 })
        tabs.getChildAt(1).performClick()
        // The user scrolls the Explore grid down to its chat action.
        assertTrue("explore", idleUntil { shown(root, R.id.rvExploreActions).isNotEmpty() })
        val actions = shown(root, R.id.rvExploreActions).single() as RecyclerView
        assertTrue("chat action", (0 until actions.adapter!!.itemCount).any { actions.scrollToPosition(it); idleUntil(500) { actions.children.any { "CHAT" in visibleTexts(it) } } })
        actions.children.single { "CHAT" in visibleTexts(it) }.performClick()
        assertTrue("chat list " + texts(root), idleUntil { shown(root, R.id.tvAttendeesChatListTitle).isNotEmpty() })
        return main
    }

    /** A channel of [sender] and Ada whose invitation, in [status], [sender] sent her. */
    private fun channelWith(sender: String, name: Pair<String, String>, company: String, status: String) =
        ChatRoutes.createChannel("", listOf(sender, "rp-1001")).apply {
            addProperty("data", """{"inviteReceiverStatus":"$status","inviteReceiver":{"id":"rp-1001","firstName":"Ada","lastName":"Lovelace","company":"Analytical Engines Ltd"},""" +
                """"inviteSender":{"id":"$sender","firstName":"${name.first}","lastName":"${name.second}","company":"$company"}}""")
        }.get("channel_url").asString

    /** D.1 and C.1: the chat list shows the channels synced from the chat server by tab, and a message sent to one meanwhile. */
    @Test
    fun theChatListShowsTheChannelsSyncedFromTheChatServerAndTheirNewMessages() {
        val url = channelWith("rp-1002", "Grace" to "Hopper", "Compiler Works", "Accepted")
        ChatRoutes.sendAs("rp-1002", url, "See you at the summit")
        channelWith("rp-1003", "Charles" to "Babbage", "Difference Engines Co", "Invited")
        val root = chatList().window.decorView
        assertTrue("synced " + chatRequests(), chatUntil { texts(root).any { "Grace Hopper Compiler Works See you at the summit" in it } })
        assertTrue(texts(root).containsAll(listOf("active.chat (1)", "request.received (1)", "request.sent (0)")))
        ChatRoutes.sendAs("rp-1002", url, "Hall B at ten")
        assertTrue("received " + texts(root), chatUntil { texts(root).any { "Hall B at ten" in it } })
    }

    /** D.2: from her chat list Ada picks an attendee and sends an invitation with her message; the chat server gets the new user, the channel and the message. */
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
        assertEquals(setOf("rp-1001", "rp-1002"), channel.getAsJsonArray("members").map { it.asJsonObject.get("user_id").asString }.toSet())
        assertTrue(channel.get("data").asString.contains("\"inviteReceiverStatus\":\"Invited\""))
        assertTrue(ChatRoutes.users.containsKey("rp-1002"))
    }

    /** Idles the main looper in step with real time (the chat engine works on its own threads), for at most 30 s, until [done]. */
    private fun chatUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        return done()
    }

    private fun chatRequests() = start.servers.server.received.filter { it.path.startsWith("v3") || it.path.isEmpty() }.map { it.method + " " + it.path + " " + it.recorded.requestUrl?.query }

    /** The texts shown under [root]: those of its text views and of its compose views' (merged) semantics nodes, in order. */
    private fun texts(root: View): List<String> = buildList {
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) add(view.text.toString())
            if (view is ViewRootForTest) nodes(view).forEach { node -> node.config.getOrNull(SemanticsProperties.Text)?.let { add(it.joinToString(" ")) } }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
    }

    private fun nodes(root: ViewRootForTest): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return all(root.semanticsOwner.rootSemanticsNode)
    }
}

