package app.login.recovery

import app.adapters.PlatformConstantAdapterFactory
import app.network.ApiServiceFactory
import app.network.MultipartConverterFactory
import app.network.ResponseBodyConverterFactory
import app.network.ResultCallAdapterFactory
import app.session2.SessionManager
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.idleUntil
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.core.Observable
import login.flow.LazyActivityProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import staticdata.CopyKey
import staticdata.TextResolver
import staticdata.UiCopiesFormatter
import stubserver.LoginRoutes
import java.lang.reflect.Proxy

/** B.4: ask for a password-recovery link, through the repository, Retrofit and Moshi as AppComponent joins them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RecoverPasswordViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(LoginRoutes))

    /** The session's interfaces, answering copy keys with their names (the session store needs a login). */
    @Suppress("UNCHECKED_CAST")
    private fun <T> session(type: Class<T>): T = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args ->
        when {
            m.name == "formatCopy" || m.name == "getString" -> (args[0] as CopyKey).key
            m.name == "resolveText" -> args[1]
            m.returnType == String::class.java -> "reg-1"
            m.returnType == java.lang.Boolean.TYPE -> false
            else -> null
        }
    } as T

    private fun send(email: String): RecoverPasswordViewModel {
        val moshi = Moshi.Builder().add(PlatformConstantAdapterFactory { session(TextResolver::class.java) }).build()
        val retrofit = Retrofit.Builder().baseUrl(servers.server.baseUrl).addConverterFactory(MultipartConverterFactory())
            .addConverterFactory(ResponseBodyConverterFactory()).addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(ResultCallAdapterFactory()).build()
        return RecoverPasswordViewModel(session(SessionManager::class.java),
            RecoverPasswordRepoImpl(LazyActivityProvider(ApiServiceFactory(retrofit))), session(UiCopiesFormatter::class.java))
            .apply { sendRecoveryLink(Observable.just(email)) }
    }

    @Test
    fun aKnownAddressGetsALinkAndAnUnknownOneLooksTheSame() {
        val known = send("ada.lovelace@example.com")
        assertTrue("sent", idleUntil { known.state.value == RecoverPasswordViewModel.ViewState.Sent })
        assertEquals(listOf("ada.lovelace@example.com"), LoginRoutes.recoveryRequests)

        val unknown = send("nobody@example.com") // the server answers 422
        assertTrue("sent", idleUntil { unknown.state.value == RecoverPasswordViewModel.ViewState.Sent })
        assertEquals(listOf("ada.lovelace@example.com"), LoginRoutes.recoveryRequests)
    }
}
