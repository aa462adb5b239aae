/*
 * Shows a dialog where the user enters an email address, flags an invalid address as they type,
 * and passes the trimmed address to a callback when Save is tapped. onCreateView inflates the
 * layout; onViewCreated reads the EmailDialogParcel from the arguments, which supplies both the
 * callback and the label text. It then adds two Rx subscriptions to disposables, one for Save
 * clicks and one for text changes.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.analytics.ScreenAnalytics
import beyondordinary.events.mobile.possible.databinding.FragmentWorkEmailDialogBinding
import app.navigation.EmailDialogParcel
import app.ui.listeners.hide
import app.ui.listeners.show
import app.ui.state.ParcelableBase
import beyondordinary.events.mobile.possible.R
import validation.isValidEmail
import io.reactivex.rxjava3.kotlin.plusAssign
import com.jakewharton.rxbinding4.view.clicks
import staticdata.UiCopyKey
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class EmailDialogFragment : BaseDialogFragment() {
    companion object {
        private const val DEFAULT_FLAGS = 0
    }

    override fun getScreenEvent(): ScreenAnalytics? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(
        R.layout.fragment_work_email_dialog,
        container,
        false,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(FragmentWorkEmailDialogBinding.bind(view)) {
            // The parcel is stored in the arguments under its class name.
            val parcelName = EmailDialogParcel::class.java.name
            val parcelable: ParcelableBase? = if (arguments?.containsKey(parcelName) == true) {
                requireArguments().getParcelable(parcelName)
            } else {
                null
            }
            // A missing parcel fails fast here with an IllegalStateException naming both classes,
            // so the dialog cannot open without its callback.
            checkNotNull(parcelable) {
                "Parcel ${EmailDialogParcel::class.java.name} not found in ${EmailDialogFragment::class.java.name}"
            }
            // If some other ParcelableBase was stored under this key, the cast throws
            // ClassCastException.
            val parcel = parcelable as EmailDialogParcel

            // throttleFirst accepts one tap and then ignores taps for 500 ms, so taps at 0 ms and
            // 300 ms save only once.
            btSave.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // An invalid address does nothing and the dialog stays open; the error text
                    // comes from the text-change stream below.
                    if (etEmail.text?.trim().isValidEmail()) {
                        // If onLabelSelected is null, nothing is called but the dialog still
                        // dismisses.
                        parcel.callback.onLabelSelected?.invoke(
                            etEmail.text.toString().trim()
                        )
                        dismiss()
                    }
                }
                .let { disposables += it }

            etEmail.textChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Hiding first clears any earlier error on each change; blank input such as "
                    // " trims to empty and shows no error.
                    tvEmailError.hide()
                    if (it.trim().isNotEmpty() && !it.trim().isValidEmail()) {
                        tvEmailError.show()
                        tvEmailError.text = uiCopiesProvider[UiCopyKey.INVALID_EMAIL]
                    }
                }
                .let(disposables::add)

            tvLabelEmail.setHtmlText(
                text = parcel.label,
                lifecycleCoroutineScope = lifecycleScope,
                fragmentManager = childFragmentManager,
            )

            btSave.text = uiCopiesProvider[UiCopyKey.SAVE]
        }
    }
}
