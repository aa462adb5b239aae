/*
 * Shows a retry screen whose content is driven by a ConfigErrorViewModel. The error panel with the
 * generic message starts visible and the loading view hidden, and a retry tap calls retry(). The
 * activity then reacts to two LiveData streams: stateEvents switches between the loading view and
 * the error panel, while navigationEvents opens the next screen and finishes this one. Observers
 * are bound to this activity as lifecycle owner, so LiveData delivers only while it is started and
 * hands a new observer the last stored value. onNewIntent registers the same observers again.
 */
package com.norrovan.launch

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.navigation.openFragment
import app.ui.BaseActivity
import app.ui.listeners.hide
import app.ui.listeners.show
import beyondordinary.events.mobile.possible.databinding.ActivityConfigErrorBinding
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.launch.ConfigErrorActivityViewModel.RetryState
import com.norrovan.launch.ConfigErrorActivityViewModel.RouteEvent
import io.reactivex.rxjava3.kotlin.addTo
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

internal class ConfigErrorActivity : BaseActivity() {

    /**
     * Looked up through the interface type, so this activity relies only on stateEvents,
     * navigationEvents and retry().
     */
    private val viewModel by viewModelLazy(ConfigErrorViewModel::class.java)

    /**
     * NONE skips locking because the binding is first touched in onCreate on the main thread.
     * setContentView must use this same instance so later view updates reach the shown layout.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityConfigErrorBinding.inflate(layoutInflater) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.tvErrorMsg.text = getString(beyondordinary.events.mobile.possible.R.string.generic_error)
        binding.clConfigActivityErrorContainer.show()
        binding.pLoadingView.hide()
        lifecycleScope.launch {
            // Clearing every navigation observer owned by this activity before adding one leaves a
            // single handler per RouteEvent, so a screen is opened and finish() is called once.
            viewModel.navigationEvents.removeObservers(this@ConfigErrorActivity)
            viewModel.navigationEvents.observe(this@ConfigErrorActivity, {
                when (it) {
                    RouteEvent.LoginEvent -> {
                        // LoginEvent comes when the session reports no logged-in user, and
                        // finish() removes this screen so back does not return to it.
                        activityNavigationHandler.openScreen(this@ConfigErrorActivity, null, null)
                        finish()
                    }
                    RouteEvent.ProceedEvent -> {
                        activityNavigationHandler.openFragment(this@ConfigErrorActivity)
                        finish()
                    }
                }
            })
            viewModel.stateEvents.observe(this@ConfigErrorActivity, {
                when (it) {
                    is RetryState.LoadingState -> {
                        lifecycleScope.launch {
                            binding.clConfigActivityErrorContainer.hide()
                            binding.pLoadingView.show()
                        }
                    }
                    is RetryState.Error -> {
                        // The errorType carried by Error is not read here, and the message is
                        // reset to the generic string each time.
                        binding.tvErrorMsg.text = getString(beyondordinary.events.mobile.possible.R.string.generic_error)
                        binding.clConfigActivityErrorContainer.show()
                        binding.pLoadingView.hide()
                    }
                }
            })

        }
        // throttleFirst passes the first tap and drops the others for 500 ms after it. For
        // example, taps at 0, 200 and 600 ms trigger retry() at 0 and 600.
        binding.ivErrorRetry
            .clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { viewModel.retry() }
            .addTo(disposables)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        run {
            lifecycleScope.launch {
                // Repeats the registration done in onCreate when a new intent arrives.
                viewModel.navigationEvents.removeObservers(this@ConfigErrorActivity)
                viewModel.navigationEvents.observe(this@ConfigErrorActivity, {
                    when (it) {
                        RouteEvent.LoginEvent -> {
                            activityNavigationHandler.openScreen(this@ConfigErrorActivity, null, null)
                            finish()
                        }
                        RouteEvent.ProceedEvent -> {
                            activityNavigationHandler.openFragment(this@ConfigErrorActivity)
                            finish()
                        }
                    }
                })
                viewModel.stateEvents.observe(this@ConfigErrorActivity, {
                    when (it) {
                        is RetryState.LoadingState -> {
                            lifecycleScope.launch {
                                binding.clConfigActivityErrorContainer.hide()
                                binding.pLoadingView.show()
                            }
                        }
                        is RetryState.Error -> {
                            binding.tvErrorMsg.text = getString(beyondordinary.events.mobile.possible.R.string.generic_error)
                            binding.clConfigActivityErrorContainer.show()
                            binding.pLoadingView.hide()
                        }
                    }
                })

            }

        }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
