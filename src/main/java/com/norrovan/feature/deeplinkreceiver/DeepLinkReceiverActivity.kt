/*
 * Receives a deep link URI from the launching intent, copies its query parameters into an ordered
 * map and hands the parsed HTTP URL to the DeepLinkDispatcher view model. The view model answers
 * through its observed result with a NavigationTarget, which LaunchRedirect sends to
 * LaunchActivity in a fresh task before this activity finishes. When the intent has no data, or
 * the URI is not a valid HTTP URL, LaunchActivity starts with a null target instead.
 */
package com.norrovan.feature.deeplinkreceiver

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import beyondordinary.events.mobile.possible.R
import deeplink.DeepLinkActivityBase
import deeplink.DeepLinkDispatcher
import app.ui.NavigationTarget
import app.ui.listeners.resolveThemeColor
import com.norrovan.launch.LaunchActivity
import java.util.LinkedHashMap
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * This will be launched by system on intercepting any qualifying deepLink URL before launching our `LaunchActivity`
 * Doing so, LaunchActivity will be launched with appopriate `NavigationTarget`
 * */
class DeepLinkReceiverActivity : DeepLinkActivityBase() {
  private val viewModel by viewModelLazy(DeepLinkDispatcher::class.java)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_blank)
    window?.statusBarColor = resolveThemeColor(R.attr.eventStatusBarColor)
    // The observer is attached before dispatching and is bound to this activity's lifecycle.
    viewModel.result.observe(this, resolveDeeplink)

    intent?.data.dispatchToViewModel()
  }

  /**
   * Only the first value of each parameter is kept, in query order: "?a=1&a=2&b=3" gives {a=1,
   * b=3}.
   */
  private fun Uri?.dispatchToViewModel() = this?.let { deeplinkUri ->
    val extras = deeplinkUri.queryParameterNames.mapNotNull { paramName ->
      deeplinkUri.getQueryParameters(paramName).firstOrNull()?.let { paramName to it }
    }.toMap(LinkedHashMap<String, String?>())

    // An unparseable URL makes this chain yield null, so the elvis branch below launches home.
    deeplinkUri.toString().toHttpUrlOrNull()
      ?.let { request -> viewModel.dispatch(request, extras) }
  } ?: run {
    // Launch home even when there is some issue in computing the deeplink
    Intent(this@DeepLinkReceiverActivity, LaunchActivity::class.java).apply {
      putExtra("extra_deeplinkAction", null as Parcelable?)
      // NEW_TASK with CLEAR_TASK discards the existing task so LaunchActivity becomes its root.
      addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }.let(::startActivity)
    // Zero resources suppress the transition animation; finishAffinity then finishes this activity
    // and those below it with the same affinity.
    overridePendingTransition(0, 0)
    finishAffinity()
  }

  /**
   * The getter builds a new LaunchRedirect on each read; onCreate reads it once.
   */
  private val resolveDeeplink: (NavigationTarget) -> Unit
    get() = LaunchRedirect()

  private inner class LaunchRedirect : (NavigationTarget) -> Unit {
    override fun invoke(target: NavigationTarget) {
      Intent(this@DeepLinkReceiverActivity, LaunchActivity::class.java).apply {
        putExtra("extra_deeplinkAction", target)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
      }.let(::startActivity)
      overridePendingTransition(0, 0)
      finishAffinity()
    }
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
