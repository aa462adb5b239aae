package app.ui.listeners

import android.view.View
import androidx.fragment.app.Fragment
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey

/** Points at a display-note icon that has just appeared: a "tap here" balloon below it. */
fun <F> F.loadNote(noteIcon: View) where F : Fragment, F : UiCopiesHolder = showNoteHint(this, noteIcon)

fun <F> showNoteHint(fragment: F, noteIcon: View) where F : Fragment, F : UiCopiesHolder {
    Balloon.Builder(noteIcon.context).apply {
        arrowOrientation = ArrowOrientation.TOP
        text = fragment.uiCopiesProvider.formatCopy(UiCopyKey.TAP_HERE)
        setAutoDismissDuration(3000L)
    }.build().showAlignBottom(noteIcon)
}
