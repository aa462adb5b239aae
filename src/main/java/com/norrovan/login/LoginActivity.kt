/*
 * Hosts the log-in screens in one FragNavController stack whose root is a LoginFragment. A
 * deep-link target taken from the launching intent is passed into that root's arguments. On a
 * later intent, the target is pushed into any LoginFragment at the top or bottom of the stack.
 * Results of the log-in flow arrive over LoginEventBus and go to a LoginResultHandler, and at most
 * one such subscription is held at a time.
 */
package com.norrovan.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.ui.BaseActivity
import app.ui.NavigationTarget
import beyondordinary.events.mobile.possible.R
import com.ncapdevi.fragnav.FragNavController
import com.ncapdevi.fragnav.FragNavTransactionOptions
import io.reactivex.rxjava3.disposables.Disposable
import login.LoginFragment
import login.flow.LoginEventBus
import login.flow.LoginResultHandler

class LoginActivity : BaseActivity(), FragNavController.RootFragmentListener {

    /**
     * The LoginEventBus subscription; it is replaced in subscribeToEvents and disposed in
     * onDestroy.
     */
    private var disposable: Disposable? = null

    private var deepLinkAction: NavigationTarget? = null

    internal val navigator =
        FragNavController(supportFragmentManager, R.id.fragment_container)

    /**
     * The four animations are for enter, exit, pop enter and pop exit, so a pop slides the
     * previous screen in from the left.
     */
    internal val transitionAnimations: FragNavTransactionOptions =
        FragNavTransactionOptions.newBuilder().customAnimations(
                R.anim.slide_in_from_right,
                R.anim.slide_out_to_left,
                R.anim.slide_in_from_left,
                R.anim.slide_out_to_right,
            ).build()

    /**
     * index is ignored because there is only one root; without a deep link the fragment still gets
     * an empty Bundle.
     */
    override fun getRootFragment(index: Int): Fragment {
        return LoginFragment().apply {
            val bundle = Bundle()

            deepLinkAction?.let {
                bundle.putParcelable(
                    "extra_deeplink_forward_action", it
                )
            }

            arguments = bundle
        }
    }

    // The log-in flow has a single stack.
    override val numberOfRootFragments = 1

    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Finishes the activity on the root screen or when the pop fails; otherwise the pop
            // consumes the back press.
            if (navigator.isRootFragment || !navigator.popFragments(1, transitionAnimations)) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // This must be set before navigator.initialize, which calls getRootFragment when there is
        // no saved state.
        deepLinkAction = intent.getParcelableExtra("extra_deeplink_forward_action")

        // A missing extra and a false value both skip the dialog.
        if (intent.hasExtra("extra_show_force_update") && intent.getBooleanExtra(
                "extra_show_force_update",
                false,
            )
        ) {
            forceUpdateHandler.showForceUpdateDialog()
        }

        // The navigator is configured before initialize runs, so any restore or root creation
        // sees this activity and the detach strategy.
        navigator.rootFragmentListener = this
        navigator.fragmentHideStrategy = FragNavController.DETACH

        subscribeToEvents()

        navigator.initialize(FragNavController.TAB1, savedInstanceState)

        onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.let {
            deepLinkAction =
                it.getParcelableExtra("extra_deeplink_forward_action")

            val topFragment =
                navigator.currentFrag

            // Root fragment of the current tab's stack, if a tab is selected
            val bottomFragment = navigator.currentStackIndex.let { index ->
                if (index == -1) {
                    null
                } else {
                    // The stack holds live fragments only, root first.
                    navigator.getStack(index)
                }
            }?.let { stack ->
                stack.firstOrNull()
            }

            // Both the top and the root fragment are updated, since the LoginFragment may be
            // either one, or both when the stack holds only the root.
            if (topFragment is LoginFragment) {
                topFragment.deeplinkForwardAction = deepLinkAction
            }

            if (bottomFragment is LoginFragment) {
                bottomFragment.deeplinkForwardAction = deepLinkAction
            }

            navigator.switchTab(FragNavController.TAB1, navigator.defaultTransactionOptions)
            subscribeToEvents()
        }
    }

    private fun subscribeToEvents() {
        // Disposing first keeps a single handler attached when onNewIntent subscribes again.
        disposable?.dispose()
        val observer = LoginEventBus.events.subscribe(
            LoginResultHandler(this),
        )
        disposable = observer
    }
}
