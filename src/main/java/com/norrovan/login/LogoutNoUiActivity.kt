/*
 * Shows a blank screen and waits on EventChannelHolder.eventChannel. Each route goes to an
 * ActivityNavigationCollector, which logs out and closes this activity on a PrimaryRoute. The
 * collection runs in lifecycleScope, so it ends when the activity is destroyed.
 */
package com.norrovan.login

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.navigation.ScreenRouter
import app.ui.EventChannelHolder
import beyondordinary.events.mobile.possible.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.disposables.CompositeDisposable
import login.flow.HiltActivity

class LogoutNoUiActivity : HiltActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_blank)

        lifecycleScope.launch {
            EventChannelHolder.eventChannel.collect(
                ActivityNavigationCollector(this@LogoutNoUiActivity)
            )
        }
    }

    /**
     * The collector reads this field, so it must be injected before a route arrives.
     */
    @Inject
    lateinit var activityNavigationHandler: ScreenRouter

    private val disposables = CompositeDisposable()

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }
}
