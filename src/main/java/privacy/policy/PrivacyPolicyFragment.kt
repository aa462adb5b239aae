/*
 * Shows a privacy policy page from the url argument in a web layout, with a title from the
 * arguments that is replaced once the page reports its own title. A back-press callback,
 * registered for each view lifecycle, steps back through the web history first. The Done button
 * and the web layout's close hook both leave the screen through the activity's back dispatcher.
 */
package privacy.policy

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.analytics.ScreenAnalytics
import app.ui.BaseFragment
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import beyondordinary.events.mobile.possible.databinding.FragmentPrivacyPolicyBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import staticdata.UiCopyKey
import staticdata.applyUiCopy
import com.norrovan.core.platformutils.viewbinding.viewBinding
import java.util.concurrent.TimeUnit

class PrivacyPolicyFragment : BaseFragment(R.layout.fragment_privacy_policy) {
	override fun getScreenEvent(): ScreenAnalytics? = null
	private val binding by viewBinding(FragmentPrivacyPolicyBinding::bind)
	/**
	 * Created once for each fragment instance, but registered for each view in onViewCreated and
	 * removed in onDestroyView.
	 */
	private val backPressCallback = BackPressCallback()

	override fun onDestroyView() {
		backPressCallback.remove()
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressCallback)

		// The url argument is required, and a missing one fails the screen at once.
		val url = arguments?.getString(URL) ?: throw IllegalStateException("no url found for privacy policy")
		binding.tvTitle.text = arguments?.getString(TITLE)
		binding.tvDone.applyUiCopy(uiCopiesProvider, UiCopyKey.DONE)

		// throttleFirst drops repeat taps within 500 ms. The callback is removed first so that the
		// dispatched back press leaves the screen instead of stepping back through the web
		// history.
		disposables += binding.tvDone.clicks()
			.throttleFirst(500L, TimeUnit.MILLISECONDS)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe { backPressCallback.remove(); activity?.onBackPressedDispatcher?.onBackPressed() }

		binding.pradarshanWebLayout.openUrl(url,
			uiCopiesProvider,
			this,
			onTitleLoaded = { binding.tvTitle.text = it },
			onWebViewCleans = { activity?.onBackPressedDispatcher?.onBackPressed() })
	}

	// Goes back through the web view's history before leaving the screen.
	inner class BackPressCallback : OnBackPressedCallback(true) {
		override fun handleOnBackPressed() {
			val webLayout = binding.pradarshanWebLayout
			if (webLayout.webView?.canGoBack() == true) {
				webLayout.webView?.goBack()
			} else {
				// Removes itself before dispatching again, because otherwise onBackPressed would
				// call this handler once more and loop.
				remove()
				activity?.onBackPressedDispatcher?.onBackPressed()
			}
		}
	}

	companion object {
		private const val URL = "url"
		private const val TITLE = "title"
	}
}
