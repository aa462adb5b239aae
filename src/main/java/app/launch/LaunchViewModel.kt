package app.launch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.autologin.AutoLoginRepo
import app.autologin.MeetingAutoLoginRepo
import app.registration.ConfigRepo
import app.registration.FlowSource
import app.registration.LaunchStaticData
import app.session2.SessionManager
import app.ui.NavigationTarget as DeepLinkAction
import app.ui.UserSessionManager
import app.ui.state.UiErrorException.UiErrorMapper
import app.ui.state.UiErrorState
import usersession.UserSessionManagerProvider
import com.norrovan.core.classes.LoginParticipantData
import injection.SuspendProvider
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import staticdata.UiCopiesFormatter

/**
 * Decides where the app goes at launch: it waits for launch config, optionally exchanges a deep
 * link's token for a login, and then publishes either a loading or error state or a navigation
 * target.
 */
class LaunchViewModel(
    private val userSessionManagerProviderImpl: UserSessionManagerProvider,
    private val appDataStore: SessionManager,
    launchConfig: ConfigRepo,
    loginService: MeetingAutoLoginRepo,
    private val norleVikServiceProvider: SuspendProvider<RegistrationApi>,
    private val uiCopiesProvider: UiCopiesFormatter,
) : ViewModel(), RegistrationSource  {

    /**
     * Stored as the FlowSource interface; processData casts it back to ConfigRepo, which always
     * succeeds because the constructor only accepts a ConfigRepo.
     */
    private val launchConfig: FlowSource = launchConfig
    /**
     * Kept as AutoLoginRepo and cast back to MeetingAutoLoginRepo when exchanging a token; the
     * constructor type guarantees the cast holds.
     */
    private val loginService: AutoLoginRepo = loginService

    /**
     * The navigation decision; it stays null until handleLaunch sets Login or MainScreen.
     */
    private val _detailsFlow = MutableStateFlow<NavigationTarget?>(null)
    override val detailsFlow = _detailsFlow.asStateFlow()

    /**
     * Only ever set to LoadingState or Error here; a successful launch is reported through
     * detailsFlow instead.
     */
    private val _launchState = MutableStateFlow<LaunchState?>(null)
    override val participantsFlow = _launchState.asStateFlow()

    /**
     * Exchanges the deep link token for a login response plus response headers and keeps the deep
     * link so later steps can forward it; a null token throws, and initiateScreenRendering's catch
     * turns that into a plain launch.
     */
    @Throws(IOException::class)
    private suspend fun getLoginResponseAndHeaderByAutoLogin(meetingAutoLogin: DeepLinkAction): CommonAutoLoginInfo {
        // call direct authentication here
        val localToken = meetingAutoLogin.token ?: throw IllegalStateException("Invalid token")
        val result = (loginService as MeetingAutoLoginRepo).autoLoginByToken(localToken)
        return CommonAutoLoginInfo(
            loginResponse = result.first,
            headers = result.second,
            deepLinkForwardAction = meetingAutoLogin
        )
    }

    /**
     * Runs the block with the current UserSessionManager as receiver; because it is inline, the
     * block may call suspending functions from a suspending caller.
     */
    private inline fun handleLogin(businessLogic: UserSessionManager.() -> Unit) {
        with(userSessionManagerProviderImpl.get()) {
            businessLogic()
        }
    }

    private suspend fun processData(flowLauncher: Deferred<Pair<LaunchStaticData?, Throwable?>>, functionScope:CoroutineScope, meetingAutoLogin: DeepLinkAction?) {
        val value = appDataStore
        // Fast path: with a ready, active session and UI copies already loaded, rendering starts
        // without waiting for the config load.
        if (value.isReady() && value.isActive()) {
            if ((launchConfig as ConfigRepo).uiCopiesDataStore.isLoaded) {
                initiateScreenRendering(functionScope, meetingAutoLogin)
                return
            }
        }

        // Otherwise suspend until the config load finishes; the pair holds either the static data
        // or the failure.
        val data = with(flowLauncher) {
            await()
        }

        // Any non-null static data counts as success, whatever the second element holds.
        data.first?.let {
            initiateScreenRendering(functionScope, meetingAutoLogin)
        } ?: kotlin.run {
            // show the error screen
            val uiError = UiErrorMapper.fromThrowable(uiCopiesProvider, data.second?:RuntimeException(""))
            // Skips publishing when the launching coroutine was cancelled meanwhile.
            if(functionScope.isActive) {
                _launchState.value = LaunchState.Error(errorType = uiError.errorState)
            }
        }

    }

    private fun setCallbackForSessionUpdate() {
        userSessionManagerProviderImpl.get()
            .registerObservers()
    }

    /**
     * Both branches write the target on the Main dispatcher; observers are registered only for a
     * logged-in user and only when doRegisterSession is true, which happens on the plain launch
     * and the error fallback.
     */
    private suspend fun handleLaunch(
        doRegisterSession: Boolean,
        deepLinkNavigationTarget: DeepLinkAction?,
    ) {
        withContext(Dispatchers.Main) {
            if (appDataStore.isLoggedIn()) {
                if (doRegisterSession) {
                    setCallbackForSessionUpdate()
                }
                _detailsFlow.value = NavigationTarget.MainScreen(deepLinkNavigationTarget)
            } else {
                _detailsFlow.value = NavigationTarget.Login(deepLinkNavigationTarget)
            }
        }
    }


    private suspend fun handleExistingLogin(autoLoginInfo: CommonAutoLoginInfo) {
        // The stored session token is compared with the user id from the auto-login response;
        // equality takes the same-user path.
        val sameUser = appDataStore.getSessionToken() == autoLoginInfo.loginResponse.loggedInUserId
        if (sameUser) {
            // Same user: the session is refreshed with the new response and headers, without
            // logout or a participant fetch.
            handleLogin {
                onLogin(autoLoginInfo.loginResponse, autoLoginInfo.headers)
            }
            handleLaunch(false, autoLoginInfo.deepLinkForwardAction)
        } else {

            // Different user: logs out with server notification but no navigation, then logs in
            // the new user, loads their participant details and runs post-login tasks before
            // navigating.
            userSessionManagerProviderImpl.get().logout(notifyServer = true, navigate = false) {
                handleLogin {
                    onLogin(autoLoginInfo.loginResponse, autoLoginInfo.headers)
                    val participant = norleVikServiceProvider.get().fetchBasicDetail(autoLoginInfo.loginResponse.loggedInUserId)
                    setParticipant(regParticipant = participant)
                    runPostLoginTasks()
                }
                handleLaunch(false, autoLoginInfo.deepLinkForwardAction)
            }
        }
    }

    private suspend fun initiateScreenRendering(functionScope:CoroutineScope, meetingAutoLogin: DeepLinkAction?) {
        if(!functionScope.isActive) return
        if (meetingAutoLogin == null) {
            // no deep link: navigate according to the current login state
            handleLaunch(true, null)
            return
        }
        // Any exception from token exchange, login or detail fetch falls back to a normal launch
        // that keeps the deep link, so a target is still published.
        try {
            val autoLoginInfo = getLoginResponseAndHeaderByAutoLogin(meetingAutoLogin)
            if(appDataStore.isLoggedIn()) {
                // handle the existing login
                handleExistingLogin(autoLoginInfo)
            } else {
                // handle new login
                handleLogin {
                    onLogin(autoLoginInfo.loginResponse, autoLoginInfo.headers)
                    val missingDisplayDetail =
                        norleVikServiceProvider.get().fetchBasicDetail(autoLoginInfo.loginResponse.loggedInUserId)
                    setParticipant(missingDisplayDetail)
                    runPostLoginTasks()
                }

                handleLaunch(false, meetingAutoLogin)
            }

        } catch (exp: Exception) {
            exp.printStackTrace()
            handleLaunch(true, meetingAutoLogin)
        }
    }

    /**
     * Carries the auto-login result through handleExistingLogin into handleLaunch, keeping the
     * deep link for the destination screen.
     */
    data class CommonAutoLoginInfo(
        val loginResponse: LoginParticipantData,
        val headers: Map<String, List<String>>,
        val deepLinkForwardAction: DeepLinkAction,
    )

    /**
     * Each call launches a new coroutine that marks loading, starts the config load in that
     * coroutine's scope and then waits for it before deciding navigation.
     */
    override fun setCallback(meetingAutoLogin: DeepLinkAction?) {
        viewModelScope.launch(Dispatchers.Main) {
            _launchState.value = LaunchState.LoadingState
            launchConfig.launch(this).let { flowLauncher ->
                processData(flowLauncher, this, meetingAutoLogin)
            }
        }
    }

    sealed class LaunchState {
        object LoadingState :
            LaunchState()

        data class Error(val errorType:UiErrorState) : LaunchState()
    }

    /**
     * Both targets carry the optional deep link; showForceUpdateError keeps its default of false
     * everywhere in this class.
     */
    sealed class NavigationTarget {
        data class Login(val deepLinkAction: DeepLinkAction?, val showForceUpdateError:Boolean = false) : NavigationTarget()
        data class MainScreen(val deepLinkAction: DeepLinkAction?, val showForceUpdateError: Boolean = false) : NavigationTarget()
    }
}
