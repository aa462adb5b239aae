/*
 * Drives the login screen. A submitted LoginEvent is validated first; then, on the IO scheduler,
 * it may fetch release-environment config before logging in through the repository, and it saves
 * the session and participant before the result reaches the main thread as a ViewState. Three
 * LiveData fields hold the view state, the per-field messages and a progress pair fed by
 * observeEvents.
 */
package login

import androidx.lifecycle.MutableLiveData
import app.session2.SessionManager
import app.ui.ScopedViewModel
import app.ui.state.UiErrorException.UiErrorMapper
import app.ui.state.UiErrorState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import staticdata.UiCopyKey
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import usersession.UserSessionManagerProvider

class LoginViewModel(val repository: LoginRepository,
                     val appDataStore: SessionManager,
                     val userSessionManagerProvider: UserSessionManagerProvider,
                     override val uiCopiesProvider: UiCopiesFormatter,

):ScopedViewModel(), RegistrationView,UiCopiesHolder {

    /**
     * Call this on the main thread, because the just, doOnNext and map steps run synchronously on
     * the caller and use setValue. The pair passed along means (stop, event), and only (false,
     * event) proceeds to login.
     */
    override fun setNavigationListener(event: LoginEvent) {
        disposables += Observable.just(event)
            .doOnNext {
                state.setValue(ViewState.LoadingState)
            }
            .map {
                val loginEvent = it
                var hasError = false
                when {
                    loginEvent.userName.isEmpty() -> {
                        hasError = true
                        val errorMessage = uiCopiesProvider.formatCopy(UiCopyKey.REQUIRED)
                        fieldErrors.setValue(LoginViewModel.FormMessage.UsernameError(errorMessage))
                    }
                }
                // This is separate from the empty check, so a 151-character name sets hasError
                // while 150 characters still pass.
                if(loginEvent.userName.length > 150){
                    hasError = true
                    val errorMessage = uiCopiesProvider.formatCopy(UiCopyKey.LOGIN_CHAR_LIMIT)
                    fieldErrors.setValue(LoginViewModel.FormMessage.UsernameError(errorMessage))
                }

                when {
                    // An empty password posts its error and falls through to the ReadyState return
                    // without setting hasError, so name "a" with password "" also yields (true,
                    // null).
                    loginEvent.password.isEmpty() -> {
                        val errorMessage = uiCopiesProvider.formatCopy(UiCopyKey.REQUIRED)
                        fieldErrors.setValue(LoginViewModel.FormMessage.PasswordError(errorMessage))
                    }
                    !hasError -> {
                        return@map Pair<Boolean, LoginEvent?>(false, loginEvent)
                    }
                }
                // The subscriber replaces this with IdleState once the Boolean true from the
                // second flatMap arrives.
                state.setValue(ViewState.ReadyState)
                Pair<Boolean, LoginEvent?>(true, null)
            }
            .observeOn(Schedulers.io())
            .onErrorResumeWith(Observable.empty())
            .flatMap {
                if(!it.first){
                    val email= "android.submission@company.example"
                    val password ="REVIEW_PASSWORD"
                    val loginEvent= it.second!!

                    // The review account loads its configuration from the release environment first
                    if (loginEvent.userName == email && loginEvent.password == password) {
                        // Set before the fetch; the error handler resets it to false if the fetch
                        // or the login fails.
                        appDataStore.setReleaseEnvironment(true)
                        // PairProvider turns the fetch's Unit back into the same pair, so the next
                        // step still logs in.
                        return@flatMap repository
                            .fetchAndSaveConfigFromReleaseEnvironment()
                            .map(PairProvider(it))
                    }
                }

                Observable.just(it)
            }
            .flatMap {
                if(!it.first){
                    val loginEvent= it.second!!
                    val regAuth = appDataStore.getRegistrationId().orEmpty()

                    // The session is saved from the raw login response before the participant is
                    // fetched and saved; ParticipantCheckLambda then maps the result on the main
                    // thread.
                    repository
                        .login(loginEvent.userName,loginEvent.password,regAuth)
                        .doOnNext(SessionSaver(this))
                        .flatMap(FetchParticipantLambda(this))
                        .doOnNext(SaveParticipantLambda(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(ParticipantCheckLambda)
                }else{
                    Observable.just(true)
                }

            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                it.printStackTrace()
                // A 401 server error shows the invalid-credentials copy; other errors show the
                // mapped message.
                val errorMessage = UiErrorMapper.fromThrowable(uiCopiesProvider, it).errorState.let { errorState ->
                    when {
                        errorState is UiErrorState.ServerErrorState && errorState.statusCode == 401 -> uiCopiesProvider.formatCopy(UiCopyKey.INVALID_CREDENTIALS)
                        else -> errorState.message
                    }
                }
                // Any failure after validation clears both the release flag and the session.
                appDataStore.setReleaseEnvironment(false)
                appDataStore.clearSession()
                state.setValue(ViewState.ErrorState(errorMessage))
            }
            .onErrorResumeWith(Observable.empty())
            .subscribe {
                // Reached after every emission: a logged-in login posts its state, a form that
                // failed validation goes idle.
                state.setValue(it as? ViewState ?: ViewState.IdleState)
            }
    }


    /**
     * Each integer flips the progress flag through LoadingToggleHandler, and the subscription is
     * kept in the view model's disposables.
     */
    override fun observeEvents(observer: Observable<Int>) {
        disposables += observer.subscribe(LoadingToggleHandler(this))
    }



    /**
     * loading exposes the view state, error exposes the progress pair and result exposes the field
     * messages.
     */
    override val loading: MutableLiveData<ViewState> get() = state
    override val error: MutableLiveData<Pair<Boolean, Int>> get() = progress
    override val result: MutableLiveData<FormMessage> get() = fieldErrors



    val progress = MutableLiveData<Pair<Boolean, Int>>()
    private val state = MutableLiveData<ViewState>()
    private val fieldErrors = MutableLiveData<FormMessage>()



    /**
     * Seeds every LiveData field; the !! that LoadingToggleHandler applies to progress depends on
     * this initial pair.
     */
    init {
        progress.setValue(Pair(false,0))
        state.setValue(ViewState.ReadyState)
        fieldErrors.setValue(FormMessage.Cleared)
    }

    data class LoginEvent(val userName: String, val password: String)

    /**
     * Cleared has no text, and LoginErrorDisplay acts only on the two error subclasses.
     */
    sealed class FormMessage {
        object Cleared:FormMessage()
        open class FormMessageText(val message: String): FormMessage()
        class UsernameError(message: String) : FormMessageText(message)
        class PasswordError(message: String) : FormMessageText(message)
    }

    sealed class ViewState {
        object LoadingState: ViewState()
        object ReadyState: ViewState()
        object IdleState: ViewState()
        object LoggedInState: ViewState()
        class ErrorState(val errorMsg:String): ViewState()
    }


}
