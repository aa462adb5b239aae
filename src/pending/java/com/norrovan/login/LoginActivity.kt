package com.norrovan.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.ui.BaseActivity
import app.ui.NavigationTarget
import beyondordinary.events.mobile.possible.R
import login.LoginFragment
import login.flow.LoginEventBus
import login.flow.LoginResultHandler
import java.util.Stack

class LoginActivity : BaseActivity(), ec.a_2.b_2 {

    private var disposable: st.e_2<Any>? = null

    private var deepLinkAction: NavigationTarget? = null

    private val navigator =
        ec.a_2(supportFragmentManager, R.id.fragment_container)

    private val transitionAnimations: ec.c_2 =
        ec.c_2(ec.c_2.a_2().apply {
            a = mutableListOf()
            a(
                R.anim.slide_in_from_right,
                R.anim.slide_out_to_left,
                R.anim.slide_in_from_left,
                R.anim.slide_out_to_right,
            )
        })

    /**
     * Builds the root LoginFragment; the deep-link action is added to its arguments only when one
     * arrived, otherwise the bundle stays empty.
     */
    override fun o(): Fragment {
        return LoginFragment().apply {
            val bundle = Bundle()

            deepLinkAction?.let {
                bundle.putParcelable(
                    "extra_deeplink_forward_action", it
                )
            }

            r1(bundle)
        }
    }

    override fun E() {
        // do nothing
    }

    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Finishes the activity when navigator.i() reports true or when j(1, ...) cannot pop a
            // screen; otherwise the pop consumes the back press.
            if (navigator.i() || !navigator.j(1, transitionAnimations)) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // Read before the first fragment is built, so o() can hand the deep-link target to the
        // initial LoginFragment.
        deepLinkAction = intent.getParcelableExtra("extra_deeplink_forward_action")

        if (intent.hasExtra("extra_show_force_update") && intent.getBooleanExtra(
                "extra_show_force_update",
                false,
            )
        ) {
            forceUpdateHandler.show()
        }

        // The navigator is configured before h(savedInstanceState) runs, so any restore or root
        // creation sees this activity and index 0.
        navigator.b = this
        navigator.d = 0

        subscribeToEvents()

        // Runs after subscribeToEvents so login results emitted while the first screen is set up
        // already have an observer.
        navigator.h(savedInstanceState)

        onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    override fun onDestroy() {
        // Drops the event-bus observer so the bus no longer holds this activity after it is
        // destroyed.
        disposable?.let { pt.c_2.e(it) }
        super.onDestroy()
    }

    /**
     * A reused activity gets the new deep-link action pushed into any LoginFragment already shown,
     * instead of recreating the fragments.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            deepLinkAction =
                it.getParcelableExtra("extra_deeplink_forward_action")

            val topFragment =
                navigator.f()

            // Last fragment of the current tab's stack, if a tab is selected
            val bottomFragment = navigator.e.let { index ->
                if (index == -1) {
                    null
                } else {
                    // Tags that no longer resolve to a fragment are dropped by mapNotNullTo, so
                    // the stack holds live fragments only.
                    val tabFragments = navigator.f[index].map { tag ->
                        navigator.g(tag)
                    }
                    Stack<Fragment>().apply {
                        tabFragments.mapNotNullTo(this) { it }
                    }
                }
            }?.let { stack ->
                gu.u_2.d0(stack) as Fragment?
            }

            if (topFragment is LoginFragment) {
                topFragment.deeplinkForwardAction = deepLinkAction
            }

            if (bottomFragment is LoginFragment) {
                bottomFragment.deeplinkForwardAction = deepLinkAction
            }

            // Resets navigation to index 0 after the fragments have received the new action.
            navigator.b(0, navigator.a)
            subscribeToEvents()
        }
    }

    private fun subscribeToEvents() {
        // The previous observer is disposed first, so calling this again (as onNewIntent does)
        // never leaves two handlers on the bus.
        disposable?.c()
        val observer = st.e_2<Any>(
            LoginResultHandler(this)::handleEvent,
            qt.a_2.e,
        )
        LoginEventBus.events.e(observer)
        disposable = observer
    }
}
