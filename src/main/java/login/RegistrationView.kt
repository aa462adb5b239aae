package login

import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.core.Observable

/**
 * This contract exposes the view state, the password toggle and the field messages as live data.
 */
interface RegistrationView {

    val loading: MutableLiveData<LoginViewModel.ViewState>

    val error: MutableLiveData<Pair<Boolean, Int>>

    fun setNavigationListener(
        listener: LoginViewModel.LoginEvent
    )

    fun observeEvents(
        events: Observable<Int>
    )

    val result: MutableLiveData<LoginViewModel.FormMessage>
}
