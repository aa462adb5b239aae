package com.norrovan.base

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.flavour.FlavourDataProviderType
import app.session2.SessionManager
import app.ui.ForceUpdateConfigListener
import beyondordinary.events.mobile.possible.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey

/**
 * The forced update: while the app config's minimum supported version is above this build's, a
 * dialog that can't be dismissed sends the user to the store.
 */
class ForceUpdateHandler(
    val fragment: AppCompatActivity,
    private val store: SessionManager,
    private val uiCopiesProvider: UiCopiesFormatter,
    private val flavourDataProviderType: FlavourDataProviderType,
) : DefaultLifecycleObserver {

    var forceUpdateDialog: AlertDialog? = null
        private set

    private var storeUrl: String? = null

    private var configSubscription: Disposable? = null

    /** Each app config the store holds or receives is checked while the screen is in front. */
    override fun onResume(owner: LifecycleOwner) {
        configSubscription = store.getPreferences()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { config -> config?.let(ForceUpdateConfigListener(this)) }
    }

    override fun onPause(owner: LifecycleOwner) {
        configSubscription?.dispose()
    }

    /** Reads the store link of the latest app config, for the dialog's update button. */
    fun refreshConfigUseCase() {
        storeUrl = store.getAppConfig()?.storeUrl
    }

    fun showForceUpdateDialog() {
        if (forceUpdateDialog?.isShowing == true) return
        refreshConfigUseCase()
        forceUpdateDialog = MaterialAlertDialogBuilder(fragment)
            .setMessage(R.string.force_update_message)
            .setCancelable(false)
            .setPositiveButton(uiCopiesProvider.formatCopy(UiCopyKey.UPDATE), null)
            .show()
            .also { dialog ->
                // The dialog stays open after the button, so the app can't be used until updated.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                    storeUrl?.let { fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
                }
            }
    }
}
