/*
 * Fills an agenda detail card from an AgendaDisplayable. bind sets each text and hides every row
 * whose source is null or empty, then sets the meta container's top padding by whether any of its
 * rows stayed visible. bindDefault calls bind for an ExtendedAgendaDisplayable with the vertical
 * layout, links off and the summary as the speakers text. parseColorOrDefault turns an optional
 * color string into a color int.
 */
package app.agenda4

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norrovan.base.ChipView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import agenda5.AgendaDetailBinding
import app.list.bindActions
import app.ui.ChipViewConfig
import app.ui.listeners.gone
import app.ui.listeners.visible
import beyondordinary.events.mobile.possible.R
import io.reactivex.rxjava3.disposables.CompositeDisposable
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import dimens.dpToPx

@SuppressLint("SetTextI18n")
fun AgendaDetailBinding.bind(
    displayables: AgendaDisplayable,
    disposable: CompositeDisposable,
    fragmentManager: FragmentManager,
    uiCopiesProvider: UiCopiesFormatter,
    speakersString: CharSequence?,
    locationAndTimeViewMode: LocationTimeViewMode,
    enableLinks: Boolean,
) {
    val locationTitle = displayables.location?.title

    // True when category is null or empty, so the title stands alone; with category "Keynote" and
    // title "Opening" the text becomes "Keynote Opening".
    if (displayables.category?.isEmpty() != false) {
        agendaTitle.text = "${displayables.title}"
    } else {
        agendaTitle.text = "${displayables.category} ${displayables.title}"
    }
    timeAndLocation.tvSessionTime.text = displayables.time
    // The location shows only when its title is non-empty; each view mode fills one of the two
    // groups and hides the other, and with no title both groups are hidden.
    if (!locationTitle.isNullOrEmpty()) {
        if (locationAndTimeViewMode == LocationTimeViewMode.Horizontal) {
            with(timeAndLocation) {
                selectableDescription.text = locationTitle
                groupVerticalLocation.gone()
                groupHorizontalLocation.visible()
            }
        } else {
            timeAndLocation.tvLocationVertical.text = locationTitle
            timeAndLocation.groupVerticalLocation.visible()
            timeAndLocation.groupHorizontalLocation.gone()
        }
    } else {
        with(timeAndLocation) {
            groupHorizontalLocation.gone()
            groupVerticalLocation.gone()
        }
    }
    actionsConfig.bindActions(displayables.isFavorite, displayables.hasNote)
    if (!displayables.description.isNullOrEmpty()) {
        tvAgendaDescription.text = displayables.description
        tvAgendaDescription.visible()
    } else {
        tvAgendaDescription.gone()
    }

    // certificates
    if (displayables.certificates.isNotEmpty()) {
        // Any certificate makes the certificate row visible and non-clickable; the certificate
        // list itself is not bound in this function.
        rlCertificates.apply {
            visible()
            isClickable = false
        }
    } else {
        rlCertificates.gone()
    }

    // tags
    if (displayables.tags.isEmpty()) {
        clChipGroupRoot.gone()
    } else {
        (clChipGroupRoot as ChipView).apply {
            setConfig(ChipViewConfig(
                items = displayables.tags,
                disposable = disposable,
                uiCopiesProvider = uiCopiesProvider,
                Int.MAX_VALUE,
            ))
            visible()
        }
    }

    // The HTML description goes into the sponsors row; with enableLinks, LinkMovementMethod lets
    // links in the text respond to taps. The non-null assertion below holds because this check
    // excludes null.
    if (!displayables.htmlDescription.isNullOrEmpty()) {
        if (enableLinks) {
            (sponsorsBinding.secondaryView as TextView).movementMethod = LinkMovementMethod.getInstance()
        }
        (sponsorsBinding.secondaryView as TextView).text = displayables.htmlDescription!!
        sponsorsBinding.root.visible()
    } else {
        sponsorsBinding.root.gone()
    }

    if (!speakersString.isNullOrEmpty()) {
        (speakersBinding.secondaryView as TextView).text = speakersString
        speakersBinding.root.visible()
    } else {
        speakersBinding.root.gone()
    }
    if (!displayables.details.isNullOrEmpty()) {
        // A non-empty details value only decides visibility; the row's text is the DETAILS copy,
        // not the details string.
        tvDetails.text = uiCopiesProvider.formatCopy(UiCopyKey.DETAILS)
        tvDetails.visible()
    } else {
        tvDetails.gone()
    }
    // Must stay after every show or hide above: if all children of the meta container are gone,
    // its padding is zero, otherwise a 16 dp top padding separates it from the content above.
    if ((llMetaContainer as ViewGroup).children.all { it.visibility == View.GONE }) {

        llMetaContainer.setPadding(
            0,
            0,
            0,
            0,
        )
    } else {
        llMetaContainer.setPadding(
            0,
            16F.dpToPx().toInt(),
            0,
            0,
        )
    }
}

fun AgendaDetailBinding.bindDefault(
    displayables: ExtendedAgendaDisplayable,
    disposable: CompositeDisposable,
    fragmentManager: FragmentManager,
    uiCopiesProvider: UiCopiesFormatter,
) {
    bind(
        displayables = displayables,
        disposable = disposable,
        fragmentManager = fragmentManager,
        uiCopiesProvider = uiCopiesProvider,
        speakersString = displayables.summary,
        locationAndTimeViewMode = LocationTimeViewMode.Vertical,
        enableLinks = false,
    )
}

/**
 * A null or empty code gives the blue_690 resource color; any other string goes to
 * Color.parseColor, which throws IllegalArgumentException for a format it does not recognise.
 */
internal fun Context.parseColorOrDefault(colorCode: String?): Int {
    return if (colorCode.isNullOrEmpty()) {
        val colorRes = R.color.blue_690
        ContextCompat.getColor(this, colorRes)
    } else {
        Color.parseColor(colorCode)
    }
}

/** Where an agenda card shows the location: beside the time, or on its own line below it. */
enum class LocationTimeViewMode { Horizontal, Vertical }
