/*
 * Shows the screen confirming that a password-recovery e-mail was sent. onViewCreated reads the
 * EmailArgs parcel from the arguments, passes it to the view model's start and observes the view
 * model's message pair. When a pair arrives, it reveals the confirmation text built from the
 * user's e-mail and the helpdesk e-mail. A throttled tap on the back-to-login link posts Proceed
 * on the login event bus.
 */
package quaredor

import activityselection.HiltFragment
import app.analytics.ScreenAnalytics
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import app.content.ContentSource
import beyondordinary.events.mobile.possible.R
import com.norrovan.login.databinding.FragmentPasswordRecoveredBinding
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import login.flow.EmailArgs
import login.flow.LoginEvent
import login.flow.LoginEventBus
import app.ui.state.ParcelableBase
import io.reactivex.rxjava3.kotlin.plusAssign
import com.jakewharton.rxbinding4.view.clicks
import staticdata.UiCopyKey
import com.norrovan.core.platformutils.viewbinding.viewBinding
import app.ui.listeners.gone
import app.ui.listeners.visible

class QuareDorFragment : HiltFragment(R.layout.fragment_password_recovered, 5) {

    private val viewModel by lazyViewModelFromProvider(QuareDorViewModelApi::class.java)

    private val binding by viewBinding(FragmentPasswordRecoveredBinding::bind)

    @Inject
    lateinit var applicationDataProviderType: ContentSource

    override fun getScreenEvent(): ScreenAnalytics? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Combining with "or" adds the underline and keeps any paint flags already set.
        binding.tvBackToLogin.paintFlags = binding.tvBackToLogin.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // Hidden until the view model publishes its pair, so the copy never shows with blank
        // placeholders.
        binding.tvMsg.gone()

        // first is the user's e-mail and second is the helpdesk e-mail, which is empty when
        // registration data has none.
        viewModel.getUserMessages().observe(viewLifecycleOwner, {
            binding.tvMsg.visible()
            binding.tvMsg.text = uiCopiesProvider.getCopy(UiCopyKey.PASSWORD_SENT_INFO, it.first, it.second)
        })

        // throttleFirst passes the first tap and drops any tap within the next 500 ms, so a double
        // tap posts Proceed once.
        disposables += binding.tvBackToLogin.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe { LoginEventBus.post(LoginEvent.Proceed) }

        // the arguments are stored under the class name of the parcel
        val key = EmailArgs::class.java.name
        // A missing bundle or key throws here. The cast below throws if the stored parcel is not
        // an EmailArgs.
        val extras = (if (arguments?.containsKey(key) == true) requireArguments().getParcelable<ParcelableBase>(key) else null)
            ?: throw IllegalStateException("Parcel ${EmailArgs::class.java.name} not found in ${QuareDorFragment::class.java.name}")

        viewModel.start(extras as EmailArgs)

        // copies
        binding.tvBackToLogin.text = uiCopiesProvider.getCopy(UiCopyKey.BACK_TO_LOGIN)
        binding.tvThank.text = uiCopiesProvider.getCopy(UiCopyKey.EMAIL_SENT)
        binding.tvBuildInfo.text = applicationDataProviderType.label
    }

    companion object {
        /**
         * Hands the e-mail to the screen under the parcel's class name, where onViewCreated reads
         * it.
         */
        internal fun newInstance(args: EmailArgs) = QuareDorFragment().apply {
            // The key must match the one onViewCreated looks up.
            arguments = Bundle().apply { putParcelable(EmailArgs::class.java.name, args) }
        }
    }
}
