/*
 * A frame that inflates its error layout into itself once, at construction, and fills it on each
 * call. showError sets the icon, the message and the button label, and replaces the retry
 * listener; setError passes straight to showError.
 */
package com.norrovan.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ui.binding3.ErrorViewBinding
import app.ui.state.UiErrorState

/**
 * Shows an error's icon and message with a retry button.
 */
class ErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val binding = ErrorViewBinding.inflate(LayoutInflater.from(context), this)

    fun showError(error: UiErrorState, retryLabel: String, onRetry: () -> Unit) {
        (binding.errorImage as ImageView).setImageResource(error.iconRes)
        (binding.errorText as TextView).text = error.message
        (binding.retryButton as TextView).text = retryLabel
        // Setting the listener replaces the previous one, so only the latest onRetry runs.
        binding.retryButton.setOnClickListener { onRetry() }
    }

    fun setError(uiErrorState: UiErrorState, actionTitle: String, action: () -> Unit) = showError(uiErrorState, actionTitle, action)
}
