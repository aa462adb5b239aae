package app.chat

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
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
import app.callbacks3.ChatFacade
import websocket.WebSocketClientImpl

/** The chat jobs' start: Ada's chat list from the dashboard, on the stand-in chat server; each job's class runs in its own JVM, as the chat engine keeps process-wide state. */
abstract class ChatTestBase {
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
    protected fun chatList(): MainActivity {
        val main = start.mainScreen()
        val root = main.window.decorView
        val tabs = shown(root, R.id.rvTabs).single() as ViewGroup
        assertTrue("tabs", idleUntil { tabs.childCount == 2 })
        tabs.getChildAt(1).performClick()
        // The user scrolls the Explore grid down to its chat action.
        assertTrue("explore", idleUntil { shown(root, R.id.rvExploreActions).isNotEmpty() })
        val actions = shown(root, R.id.rvExploreActions).single() as RecyclerView
        assertTrue("chat action", (0 until actions.adapter!!.itemCount).any { actions.scrollToPosition(it); idleUntil(500) { actions.children.any { "Chat" in visibleTexts(it) } } })
        actions.children.single { "Chat" in visibleTexts(it) }.performClick()
        assertTrue("chat list " + texts(root), idleUntil { shown(root, R.id.tvAttendeesChatListTitle).isNotEmpty() })
        return main
    }

    /** A channel of [sender] and Ada whose invitation, in [status], [sender] sent her. */
    protected fun channelWith(sender: String, name: Pair<String, String>, company: String, status: String) =
        ChatRoutes.createChannel("", listOf(sender, "rp-1001")).apply {
            addProperty("data", """{"inviteReceiverStatus":"$status","inviteReceiver":{"id":"rp-1001","firstName":"Ada","lastName":"Lovelace","company":"Analytical Engines Ltd"},""" +
                """"inviteSender":{"id":"$sender","firstName":"${name.first}","lastName":"${name.second}","company":"$company"}}""")
        }.get("channel_url").asString

    /** Ada's socket drops, and the server takes none of hers while [meanwhile] runs; then the engine reconnects by itself. */
    protected fun offline(meanwhile: () -> Unit) {
        assertTrue("online", chatUntil { ChatRoutes.online("rp-1001") })
        ChatRoutes.unreachable += "rp-1001"
        (ChatFacade.getChatMain(true).networkMonitor as WebSocketClientImpl).webSocket!!.cancel()
        assertTrue("dropped", chatUntil { !ChatRoutes.online("rp-1001") })
        meanwhile()
        ChatRoutes.unreachable -= "rp-1001"
        assertTrue("reconnected " + chatRequests(), chatUntil { ChatRoutes.online("rp-1001") })
    }

    /** Idles the main looper in step with real time (the chat engine works on its own threads), for at most 30 s, until [done]. */
    protected fun chatUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        return done()
    }

    protected fun chatRequests() = start.servers.server.received.filter { it.path.startsWith("v3") || it.path.isEmpty() }.map { it.method + " " + it.path + " " + it.recorded.requestUrl?.query }

    /** The texts shown under [root]: those of its text views and of its compose views' (merged) semantics nodes, in order. */
    protected fun texts(root: View): List<String> = buildList {
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) add(view.text.toString())
            if (view is ViewRootForTest) nodes(view).forEach { node -> node.config.getOrNull(SemanticsProperties.Text)?.let { add(it.joinToString(" ")) } }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
    }

    /** The semantics nodes of [root], laid out first as a frame would (Robolectric draws none, and lazy items come with layout). */
    @OptIn(ExperimentalComposeUiApi::class)
    protected fun nodes(root: ViewRootForTest): List<SemanticsNode> {
        root.measureAndLayoutForTest()
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return all(root.semanticsOwner.rootSemanticsNode)
    }
}
