package app.chat.channels

import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.norrovan.App
import com.norrovan.core.classes.ChatGlobalConfig
import com.norrovan.core.classes.RegParticipant
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.offMain
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.norrovan.testing.AppTestRunner
import stubserver.ChatRoutes
import stubserver.LoginRoutes

/** C.1: the chat service as the real App's AppComponent joins it connects to the stand-in chat server and syncs the user's channels. */
@RunWith(AppTestRunner::class)
class SendBirdChatServiceTest {
    @get:Rule val servers = StandInServerRule(listOf(LoginRoutes, ChatRoutes))

    private lateinit var component: AppComponent

    @Before
    fun signedInWithChat() {
        System.setProperty("chat.baseUrl", servers.server.baseUrl)
        component = ApplicationProvider.getApplicationContext<App>().generatedComponent() as AppComponent
        val session = component.appDataStoreHolder.get()
        // The log-in stores the participant, the dashboard the registration's chat settings.
        session.setRegParticipant(component.moshi().adapter(RegParticipant::class.java).fromJsonValue(LoginRoutes.accounts[0].participant))
        session.setGlobalConfig(ChatGlobalConfig("stand-in", "api-token", true, true))
    }

    @After
    fun chatServerGone() { System.clearProperty("chat.baseUrl") }

    @Test
    fun connectingSyncsTheUsersChannels() {
        val url = ChatRoutes.createChannel("", listOf("rp-1002", "rp-1001")).apply {
            addProperty("data", """{"inviteReceiverStatus":"Invited","inviteReceiver":{"id":"rp-1001","company":"Analytical Engines Ltd"},"inviteSender":{"id":"rp-1002","company":"Compiler Works"}}""")
        }.get("channel_url").asString
        val chat = component.chatService()
        assertTrue("connected", offMain { chat.doPreProcessing("c1-test") })
        val channels = offMain { chat.channelCollection.initChannelCollection().first() }
        assertEquals(listOf(url), channels.map { it.channelUrl })
        assertEquals("rp-1002", channels.single().channelMetaData.inviteSender.id)
    }
}
