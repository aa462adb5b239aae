/*
 * Drives the password-recovery screen by wiring clicks and text changes on the view binding to
 * RxJava streams held in disposables. It also mirrors the view model's emailError and state
 * LiveData into the layout. The email field is checked live on every change, and the trimmed text
 * of throttled submit clicks goes to the view model as a stream. A Sent state posts a
 * ForgotPassword event on the login event bus. All labels come from uiCopiesProvider by UiCopyKey.
 */
package app.login.recovery

import activityselection.HiltFragment
import app.analytics.ScreenAnalytics
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import app.content.ContentSource
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges
import com.norrovan.login.databinding.FragmentRecoverPasswordBinding
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import login.flow.LoginEvent
import login.flow.LoginEventBus
import staticdata.UiCopyKey
import validation.isValidEmail
import com.norrovan.core.platformutils.viewbinding.viewBinding
import app.ui.listeners.gone
import app.ui.listeners.hide
import app.ui.listeners.invisible
import app.ui.listeners.show
import app.ui.listeners.visible
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint
class RecoverPasswordFragment : HiltFragment(R.layout.fragment_recover_password, 6) {
    private val viewModel: Lazy<RecoverPasswordViewModelApi> =
        lazyViewModelFromProvider(RecoverPasswordViewModelApi::class.java)
    @Inject
    lateinit var applicationDataProviderType: ContentSource
    override fun getScreenEvent(): ScreenAnalytics? = null

    override fun applyStatusBarColor() {
    }

    private val binding by viewBinding(FragmentRecoverPasswordBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds the underline with a bitwise or, so any paint flags already set stay in place.
        binding.tvBackToLogin.paintFlags = binding.tvBackToLogin.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // throttleFirst keeps only the first click in each 500 ms window, so taps at 0 ms and 300
        // ms trigger a single back press.
        disposables += binding.tvBackToLogin.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe {
                activity?.onBackPressedDispatcher?.onBackPressed()

            }
        val vm = viewModel.value
        // The mapped Observable itself, not a single value, is given to sendRecoveryLink. Each
        // emission first hides the error banner and then yields the trimmed email.
        binding.submit.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
            .map { binding.clError.gone()
                binding.etUname.text.toString().trim() }
            .let {
                vm.sendRecoveryLink(it)
            }
        disposables.add(binding.etUname.textChanges().observeOn(AndroidSchedulers.mainThread())
            .subscribe { text ->
                binding.tvEmailError.gone()
                // The clear icon shows for any non-blank text, while input of only spaces trims to
                // empty and hides it. The error was hidden just above and returns only for invalid
                // non-blank input, so each edit clears a stale message.
                if (text.trim().isNotEmpty()) {
                    binding.ivClearUname.show()
                    if (!text.trim().isValidEmail()) {
                        binding.tvEmailError.visible()
                        binding.tvEmailError.text = uiCopiesProvider.getCopy(
                            UiCopyKey.INVALID_EMAIL
                        )
                    }
                } else {
                    binding.ivClearUname.hide()
                }
            })

        // A null error hides the message; any other value is shown as its text.
        viewModel.value.emailError.observe(viewLifecycleOwner) { error ->
            error?.let {
                binding.tvEmailError.visible()
                binding.tvEmailError.text = it
            } ?: run {
                binding.tvEmailError.gone()
            }
        }

        viewModel.value.state.observe(viewLifecycleOwner) {
            when (it) {
                RecoverPasswordViewModel.ViewState.Submitting -> {
                    binding.pbLogin.visible()
                }
                // The email posted to the bus is read from the view model when Sent arrives, not
                // from the input field.
                RecoverPasswordViewModel.ViewState.Sent -> {
                    binding.pbLogin.invisible()
                    LoginEventBus.post(LoginEvent.ForgotPassword(viewModel.value.email))
                }
                is RecoverPasswordViewModel.ViewState.Error -> {
                    binding.pbLogin.invisible()
                    binding.clError.visible()
                    binding.tvError.text = it.errorMsg
                }
                else -> {}
            }
        }

        disposables.add(binding.ivClearUname.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                binding.etUname.setText(null)
            })
        binding.btLogin.text = uiCopiesProvider.getCopy(UiCopyKey.SEND_PASSWORD)
        binding.tvBackToLogin.text = uiCopiesProvider.getCopy(UiCopyKey.BACK_TO_LOGIN)
        // The hint copy takes the registration data's name as an argument when registration data
        // is available.
        binding.tvHint.text = uiCopiesProvider.getCopy(UiCopyKey.FORGOT_PASSWORD_TEXT, store.getRegData()?.name ?: "")
        binding.tvForget.text = uiCopiesProvider.getCopy(UiCopyKey.FORGOT_PASSWORD_TITLE)
        binding.tvEmail.text = uiCopiesProvider.getCopy(UiCopyKey.EMAIL)
        binding.etUname.hint = uiCopiesProvider.getCopy(UiCopyKey.LOGIN_EMAIL_HINT)
        binding.tvBuildInfo.text = applicationDataProviderType.label
    }

    companion object

}
