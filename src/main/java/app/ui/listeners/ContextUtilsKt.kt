/*
 * Hands phone numbers, email addresses, PDFs and web links from a Context to other apps through
 * intents, and styles and shows a confirmation dialog. openUrl picks a path by scheme: mailto or
 * email goes to sendEmail, tel to dialPhone and sms to sendSms, and other links go to a Custom
 * Tab, then to a plain view intent, then to an in-app WebViewFragment. sendEmail and openPdf also
 * fall back when their first intent fails. Each confirmation dialog joins the shared openDialogs
 * list when it is shown and leaves it through dismissDialog when it is dismissed.
 */
@file:JvmName("ContextUtilsKt")

package app.ui.listeners

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ui.sheet.WebLinkArgs
import app.ui.sheet.WebViewFragment
import app.ui.state.ButtonColorStyle
import validation.isValidEmail as isEmail
import beyondordinary.events.mobile.possible.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.norrovan.base.views.DescriptionTextView
import java.lang.ref.WeakReference
import java.util.Vector
import dimens.dpToPx

/**
 * Weak references let a listed dialog still be garbage collected, and Vector synchronizes each add
 * and remove.
 */
val openDialogs = Vector<WeakReference<Dialog>>()

@ColorInt
fun Context.resolveThemeColor(@AttrRes colorAttr: Int): Int {
    val typedValue = TypedValue()
    // With resolveRefs true, an attribute that points at a color resource yields the final color;
    // the Boolean result is ignored, so an unknown attribute returns the data of a fresh
    // TypedValue, which is 0.
    theme.resolveAttribute(colorAttr, typedValue, true)
    return typedValue.data
}

fun Context.dialPhone(userPhone: String) {
    // ACTION_DIAL only pre-fills the dialer and places no call; if no app handles it,
    // startActivity throws to the caller.
    val callIntent = Intent(Intent.ACTION_DIAL)
    callIntent.data = Uri.parse("tel:$userPhone")

    startActivity(callIntent)
}

fun Context.sendSms(userPhone: String) {
    val smsIntent = Intent(Intent.ACTION_VIEW)
    smsIntent.data = Uri.parse("sms:$userPhone")

    startActivity(smsIntent)
}

fun Context.sendEmail(to: List<String>, cc: List<String>, subject: String, body: String) {
    val title = getString(R.string.send_email_title)

    try {
        // Recipients are joined with commas and are not encoded, while subject, cc and body go
        // through Uri.encode, with cc keeping @ as is; for example, to [a@x, b@y], subject "Hi
        // there" and an empty body give mailto:a@x,b@y?subject=Hi%20there&body=.
        var uriString = "mailto:"
        to.forEachIndexed { index, recipient ->
            uriString += recipient
            if (to.lastIndex != index) {
                uriString += ","
            }
        }
        uriString += "?subject=" + Uri.encode(subject)
        if (cc.isNotEmpty()) uriString += "&cc=" + cc.joinToString(",") { Uri.encode(it, "@") }
        uriString += "&body=" + Uri.encode(body)

        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse(uriString)
        startActivity(Intent.createChooser(emailIntent, title))
    } catch (e: Exception) {
        val builder = ShareCompat.IntentBuilder(this)
                .addEmailTo(
                        to.toTypedArray()
                )
                .addEmailCc(
                        cc.toTypedArray()
                )
        val intent = builder.intent
        intent.type = "message/rfc822"
        intent.action = Intent.ACTION_SEND
        // This path wraps the subject in the follow_up_email_subject format string, while the
        // mailto path sends it unchanged; the cast selects the CharSequence overload of putExtra.
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.follow_up_email_subject, subject))
        intent.putExtra(Intent.EXTRA_TEXT, body as CharSequence)
        builder.setChooserTitle(title)
        builder.startChooser()
    }
}

fun Context.openPdf(fragmentManager: FragmentManager, url: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(
                Uri.parse(url), "application/pdf"
        )
        val packageManager = packageManager
        val activities = packageManager.queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY
        )
        // An empty match list means no installed app views application/pdf, so the URL goes to
        // openUrl instead.
        val isIntentSafe = activities.isNotEmpty()
        if (isIntentSafe) {
            val chooser = Intent.createChooser(intent, "")
            // NEW_TASK lets startActivity work when this Context is not an Activity.
            chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(chooser)
        } else {
            // ".pdf" is appended unless it is already there, a case-sensitive check, so that
            // openUrl, whose check ignores case, routes it to the document viewer; for example,
            // .../doc becomes .../doc.pdf.
            openUrl(fragmentManager, if (!url.endsWith(".pdf")) "$url.pdf" else url)
        }
    } catch (e: ActivityNotFoundException) {
        openUrl(fragmentManager, if (!url.endsWith(".pdf")) "$url.pdf" else url)
    }
}

fun Context.openUrl(fragmentManager: FragmentManager, url: String) {
    when {
        // The email check runs first, so a bare address goes to sendEmail; with no scheme in it,
        // schemeSpecificPart is the whole string.
        url.isEmail() || url.startsWith("mailto:", true) -> {
            sendEmail(listOf(Uri.parse(url).schemeSpecificPart), emptyList(), subject = "", body = "")
            return
        }
        url.startsWith("tel:", true) -> {
            val userPhone = Uri.parse(url).schemeSpecificPart
            dialPhone(userPhone)
            return
        }
        url.startsWith("sms:", true) -> {
            val userPhone = Uri.parse(url).schemeSpecificPart
            sendSms(userPhone)
            return
        }
        else -> {
            val link = if (url.endsWith(".pdf", true)) {
                "https://docs.google.com/viewer?embedded=true&url=$url"
            } else if (url.startsWith("http", true) || url.startsWith("https", true)) {
                url
            } else {
                "http://$url"
            }
            try {
                val color = resolveThemeColor(R.attr.primaryDarkBg)
                // Setting the top byte makes the theme color fully opaque; for example, 0x80123456
                // becomes 0xFF123456.
                val opaqueColor = color or 0xFF000000.toInt()
                val intentCustom = CustomTabsIntent.Builder()
                intentCustom.setDefaultColorSchemeParams(
                    CustomTabColorSchemeParams.Builder().setToolbarColor(opaqueColor).build()
                )
                intentCustom.setShareState(CustomTabsIntent.SHARE_STATE_ON)
                val customTabsIntent = intentCustom.build()
                // These string-keyed extras turn off the download and star buttons and URL bar
                // hiding in browsers that read them.
                customTabsIntent.intent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_DOWNLOAD_BUTTON", true)
                customTabsIntent.intent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_STAR_BUTTON", true)
                customTabsIntent.intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", false)
                // EXTRA_REFERRER with an android-app URI names this app as the source of the page
                // load.
                val extra = Intent.EXTRA_REFERRER
                val value = Uri.parse("android-app://$packageName")
                val intent = customTabsIntent.intent
                intent.putExtra(extra, value)
                intent.data = Uri.parse(link)
                ContextCompat.startActivity(this, intent, customTabsIntent.startAnimationBundle)
            } catch (atex: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            } catch (e: Exception) {
                // Any other error opens the in-app WebViewFragment with the original url, not the
                // rewritten link.
                openWebView(fragmentManager, url)
            }
        }
    }
}

private fun openWebView(fragmentManager: FragmentManager, url: String) {
    val args = WebLinkArgs(url, null)
    val fragment = WebViewFragment()
    // The args are stored under the WebLinkArgs class name as the key, and the WebViewFragment
    // class name serves as the show tag.
    fragment.arguments = Bundle().apply {
        putParcelable(WebLinkArgs::class.java.name, args)
    }
    fragment.show(fragmentManager, WebViewFragment::class.java.name)
}

fun openAppSettings(context: Context) {
    Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        data = Uri.fromParts("package", context.packageName, null)
    }.run {
        context.startActivity(this)
    }
}


/**
 * Resource-based styles resolve color ids through ContextCompat.getColor, while the Resolved
 * styles already carry color ints. Both stroked styles get a transparent tint and a 1.3 dp stroke,
 * truncated to whole pixels, and both filled styles get a stroke width of 0.
 */
fun applyButtonStyle(context: Context, button: MaterialButton, colorStyle: ButtonColorStyle) {
    when (colorStyle) {
        is ButtonColorStyle.StrokedColors -> {
            button.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            button.strokeWidth = 1.3f.dpToPx().toInt()
            button.strokeColor =
                ColorStateList.valueOf(ContextCompat.getColor(context, colorStyle.strokeColor))
            button.setTextColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, colorStyle.textColor
                    )
                )
            )
        }
        is ButtonColorStyle.FilledColors -> {
            button.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, colorStyle.filledTintColor))
            button.strokeWidth = 0f.dpToPx().toInt()
            button.setTextColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, colorStyle.textColor
                    )
                )
            )
        }
        is ButtonColorStyle.StrokedColorResolved -> {
            button.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            button.strokeWidth = 1.3f.dpToPx().toInt()
            button.strokeColor = ColorStateList.valueOf(colorStyle.strokeColor)
            button.setTextColor(ColorStateList.valueOf(colorStyle.textColor))
        }
        is ButtonColorStyle.FilledColorResolved -> {
            button.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            button.strokeWidth = 0f.dpToPx().toInt()
            button.setTextColor(ColorStateList.valueOf(colorStyle.textColor))
        }
    }
}

/**
 * The LifecycleOwner receiver supplies the lifecycleScope that HTML title rendering uses.
 */
fun LifecycleOwner.showConfirmationDialog(
    context: Context,
    subTitle: CharSequence,
    positiveButtonText: String,
    negativeButtonText: String?,
    dimBehind: Boolean = true,
    positiveStyle: ButtonColorStyle? = null,
    negativeStyle: ButtonColorStyle? = null,
    centerText: Boolean = false,
    onYesClicked: () -> Unit,
    onNoClicked: (() -> Unit)? = null,
    spinnerAction: ManageSpinnerAction? = null,
    cancelable: Boolean = true,
    allCaps: Boolean = true,
    fragmentManager: FragmentManager? = null
): AlertDialog {
    val builder = MaterialAlertDialogBuilder(context)
    val inflater = LayoutInflater.from(context)
    val view = inflater.inflate(R.layout.confirmation_dialog, null)
    builder.setView(view)
    val dialog = builder.create()

    // cancelable governs both back-press and outside-touch cancellation, and only a cancellation
    // triggers the spinner callback below.
    dialog.setCanceledOnTouchOutside(cancelable)
    dialog.setCancelable(cancelable)
    openDialogs.add(WeakReference(dialog))
    dialog.show()
    if (!dimBehind) {
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
    val title = view.findViewById<DescriptionTextView>(R.id.title)
    // With a fragmentManager, the text is rendered as HTML by DescriptionTextView, tied to this
    // owner's lifecycleScope; otherwise subTitle is set as it is, keeping any spans it carries.
    if (fragmentManager != null) {
        title.setHtmlText(
            subTitle.toString(),
            lifecycleScope,
            fragmentManager
        )
    } else {
        title.text = subTitle
    }
    if (centerText) {
        title.gravity = Gravity.CENTER
    }
    val positiveButton = view.findViewById<MaterialButton>(R.id.dialogButtonPositive)
    val negativeButton = view.findViewById<MaterialButton>(R.id.dialogButtonNegative)

    // A button with no style falls back to filledPrimary if positive or strokedPrimary if
    // negative, so both buttons are always restyled.
    if (positiveStyle != null)
        applyButtonStyle(context, positiveButton, positiveStyle)
    else applyButtonStyle(context, positiveButton, ButtonColorStyle.filledPrimary)

    if (negativeStyle != null) {
        applyButtonStyle(context, negativeButton, negativeStyle)
    } else applyButtonStyle(context, negativeButton, ButtonColorStyle.strokedPrimary)

    if (negativeButtonText != null) {
        negativeButton.text = negativeButtonText
        negativeButton.setOnClickListener {
            dialog.dismiss()
            onNoClicked?.invoke()
        }
    } else {
        // A null negativeButtonText leaves a single-button dialog, and the hidden button never
        // gets a click listener.
        negativeButton.hide()
    }
    positiveButton.setText(positiveButtonText)

    // allCaps can only turn caps off; true keeps whatever the layout or theme set.
    if (!allCaps) {
        negativeButton.isAllCaps = false
        positiveButton.isAllCaps = false
    }

    // Both buttons dismiss before running their callback, which fires the dismiss listener but not
    // the cancel listener.
    positiveButton.setOnClickListener {
        dialog.dismiss()
        onYesClicked.invoke()
    }

    // Runs only on back press or outside touch, and passes a copy of spinnerAction marked finished
    // to that action's own manageSpinner.
    dialog.setOnCancelListener {
        spinnerAction?.let { action ->
            spinnerAction.manageSpinner.invoke(
                action.copy(
                    finished = true
                )
            )
        }
    }
    // Every dismissal, whether from a button or after a cancel, removes the dialog from
    // openDialogs.
    dialog.setOnDismissListener {
        dismissDialog(dialog)
    }
    return dialog
}

// Stops tracking the given dialog in openDialogs.
fun dismissDialog(dialog: AlertDialog) {
    // Matching uses equals on the referenced dialog, and a reference whose dialog was already
    // collected returns null and never matches; exceptions are swallowed so that untracking cannot
    // interrupt the dismissal.
    try {
        val dialogToRemove = openDialogs.firstOrNull { it.get() == dialog }
        dialogToRemove?.let {
            openDialogs.remove(it)
        }
    } catch (ignored: Exception) {

    }

}
