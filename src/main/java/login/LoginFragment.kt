/*
 * Runs the login screen by turning the bound views' text edits and clicks into RxJava streams and
 * view-model calls, and drawing the view model's LiveData back into the views. Text changes hide
 * field errors and switch the clear icons. Clicking the login area sends a credentials event. The
 * loading states show progress or an error, or open the deeplink target and finish the activity.
 * Rx subscriptions are kept in disposables and cleared in onDestroyView. LiveData observers are
 * tied to viewLifecycleOwner.
 */
package login

import activityselection.HiltFragment
import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import app.analytics.ScreenAnalytics
import app.analytics.logScreenView
import app.binding.FragmentLoginBinding
import app.navigation.openFragment
import app.ui.NavigationTarget
import app.ui.listeners.gone
import app.ui.listeners.hide
import app.ui.listeners.invisible
import app.ui.listeners.show
import app.ui.listeners.visible
import app.content.ContentSource
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import login.flow.LoginEvent
import login.flow.LoginEventBus
import staticdata.UiCopyKey
import com.norrovan.core.platformutils.viewbinding.viewBinding

class LoginFragment() : HiltFragment(R.layout.fragment_login, 4) {
    private val viewModel: LoginViewModel by lazyViewModel(LoginViewModel::class.java)
    val binding: FragmentLoginBinding by viewBinding(FragmentLoginBinding::bind)
    /**
     * Stays null unless the arguments carry the deeplink key, and is passed to openFragment once
     * login succeeds.
     */
    var deeplinkForwardAction: NavigationTarget? = null
    override fun getScreenEvent(): ScreenAnalytics? = null
    override fun applyStatusBarColor() {
    }

    @Inject
    lateinit var applicationDataProviderType: ContentSource

    override fun onDestroyView() {
        // Ends the view-bound Rx subscriptions before the superclass tears the view down, so no
        // callback reaches a destroyed binding.
        disposables.clear() // Clear the subscriptions made for this view
        super.onDestroyView()
    }

    /**
     * Binds view events to the viewModel and handles UI state and navigation based on it.
     */
    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logScreenView("Name")
        // Login opened from a deeplink
        arguments?.let {
            // Checking the key first leaves deeplinkForwardAction untouched when the bundle has no
            // deeplink entry.
            if (it.containsKey("extra_deeplink_forward_action")) {
                deeplinkForwardAction = it.getParcelable("extra_deeplink_forward_action")
            }
        }
        // Clear username error and verify input for clear button visibility
        disposables.add(
            binding.etUname.textChanges().observeOn(AndroidSchedulers.mainThread()).subscribeBy {
                binding.tvEmailError.gone()
                // Trimming means whitespace-only input such as "  " counts as empty and hides the
                // clear icon.
                if (it.toString().trim().isEmpty()) binding.ivClearUname.invisible()
                else binding.ivClearUname.visible()
            })
        // Clear pass error and verify input for clear button visibility
        disposables.add(binding.etPass.textChanges().observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onNext = {
                binding.tvPasswordError.gone()
                if (it.toString().trim().isEmpty()) binding.ivClearPass.invisible()
                else binding.ivClearPass.visible()
            }
        ))
        // Update UI state
        viewModel.loading.observe(viewLifecycleOwner) {
            when (it) {
                // Only these four states change the view; any other state falls to the empty else
                // branch.
                LoginViewModel.ViewState.LoadingState -> {
                    // Show progress indicator
                    binding.pbLogin.show()
                }
                is LoginViewModel.ViewState.ErrorState -> {
                    // Hide progress indicator and show the error
                    binding.pbLogin.hide()
                    binding.clError.show()
                    binding.tvError.text = it.errorMsg
                }
                is LoginViewModel.ViewState.ReadyState -> {
                    // Hide progress indicator and the error
                    binding.pbLogin.hide()
                    binding.clError.gone()
                }
                LoginViewModel.ViewState.LoggedInState -> {
                    // The target is null for a normal launch. Finishing the activity afterwards
                    // closes the login screen once navigation starts.
                    configProvider.openFragment(requireActivity(), deeplinkForwardAction)
                    activity?.finish()
                }
                else -> {}
            }
        }
        viewModel.result.observe(viewLifecycleOwner) {
            // Each emitted result is passed to a new LoginErrorDisplay built around this fragment.
            LoginErrorDisplay(this)(it)
        }

        viewModel.error.observe(viewLifecycleOwner) {
            // Each emitted error value is passed to a new PasswordVisibilityToggle built around
            // this fragment.
            PasswordVisibilityToggle(this)(it)
        }
        // ORing the flag adds the underline while keeping the flags already set.
        binding.tvForgetPwd.paintFlags = binding.tvForgetPwd.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        disposables.add(binding.relativeLayout2.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .map { binding.clError.gone() }
            .map { LoginViewModel.LoginEvent(userName = binding.etUname.text.toString().trim(), password = binding.etPass.text.toString().trim()) }
            .subscribeBy(onNext = { viewModel.setNavigationListener(it) }))
        // Pass the cursor position on each show-password click to the viewModel
        viewModel.observeEvents(binding.ivShowPwd.clicks().map { binding.etPass.selectionStart })
        disposables.add(binding.tvForgetPwd.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribeBy {
                // Forgot-password does not navigate here; it posts ShowMain on the shared
                // LoginEventBus for another listener.
                LoginEventBus.post(LoginEvent.ShowMain)
            })
        disposables.add(binding.ivClearUname.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribeBy {
                // Emptying the field fires the textChanges subscription above, which hides the
                // email error and the clear icon.
                binding.etUname.text = null
            })
        disposables.add(binding.ivClearPass.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribeBy {
                binding.etPass.text = null
            })
        // Reads the injected ContentSource, so injection must be finished before onViewCreated
        // runs.
        binding.tvBuildInfo.text = applicationDataProviderType.label
        // The button text, hints and labels are looked up by UiCopyKey rather than taken from
        // layout resources.
        binding.btLogin.text = uiCopiesProvider.getCopy(UiCopyKey.LOGIN)
        binding.etUname.hint = uiCopiesProvider.getCopy(UiCopyKey.LOGIN_EMAIL_HINT)

        binding.tvForgetPwd.text = uiCopiesProvider.getCopy(UiCopyKey.FORGOT_PASSWORD_TITLE)
        binding.tvEmail.text = uiCopiesProvider.getCopy(UiCopyKey.USERNAME)
        binding.tvPassword.text = uiCopiesProvider.getCopy(UiCopyKey.PASSWORD)
    }

    companion object {
    }
}
