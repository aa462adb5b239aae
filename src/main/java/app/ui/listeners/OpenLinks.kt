package app.ui.listeners

import android.content.Context
import androidx.fragment.app.FragmentManager

/** [Context.openUrl] in the form the profile screen's click handlers call it; a missing url opens nothing. */
fun openUrl(context: Context, fragmentManager: FragmentManager, url: String?) {
    url?.let { context.openUrl(fragmentManager, it) }
}

/** [Context.openPdf] in the form the profile screen calls it. */
fun openPdf(context: Context, fragmentManager: FragmentManager, url: String) = context.openPdf(fragmentManager, url)
