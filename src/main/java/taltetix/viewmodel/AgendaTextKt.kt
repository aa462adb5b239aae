package taltetix.viewmodel

import agenda.data.TalteTixCoreCardViewData
import agenda.data.TalteTixItemInfo
import agenda.format.fullName
import agenda.items.CertificateData
import agenda.items.MetaType
import agenda4.TalteTixParticipationInfo
import app.flow.util.DateRangeFormatter
import app.ui.state.ContextResourceProvider
import app.ui.state.IntResolver
import beyondordinary.events.mobile.possible.R
import contacts.factory.ClickSpan
import contacts.factory.ColorSpan
import contacts.factory.ColorSpan.SpanStyleType
import contacts.factory.RepositoryProvider
import staticdata.UiCopiesFormatter
import text.utils.BaselineShiftSpan

/**
 * Builds one block per speaker: the name, an optional italic role in parentheses, then a line with
 * job title, a comma and the company. The set's iteration order decides the speaker order.
 */
fun buildSpeakersText(
    speakersInfo: Set<TalteTixParticipationInfo>,
    colorResourcesProvider: IntResolver,
    typeFaceProvider: ContextResourceProvider,
    richTextProvider: RepositoryProvider
): CharSequence {
    val ssb = richTextProvider.createRepository()
    speakersInfo.onEachIndexed { index, info ->
        val role = info.speakerRole.label
        val name = info.fullName()
        ssb.append(ColorSpan().apply {
            setColor(colorResourcesProvider.resolve(R.color.grey_22))
            setScale(1.0715f)
            setTypeface(typeFaceProvider.getResourceState(R.font.medium).source)
        }, name)
        // The role is shown only when it has visible text and the entry allows it; a blank role
        // would otherwise leave an empty "()" after the name.
        if (role.isNotEmpty() && !role.isBlank() && info.showRole) {
            ssb.append(" ")
            ssb.append(ColorSpan().apply {
                setColor(colorResourcesProvider.resolve(R.color.grey_75))
                setTypeface(typeFaceProvider.getResourceState(R.font.medium).source)
                setStyle(SpanStyleType.ITALIC)
            }, "("+ info.speakerRole.label+")")
        }
        ssb.append("\n")
        if (!info.jobTitle.isNullOrEmpty()) {
            ssb.append(ColorSpan().apply {
                setColor(colorResourcesProvider.resolve(R.color.grey_75))
                setTypeface(typeFaceProvider.getResourceState(R.font.regular).source)
                setScale(0.93f)
            }, info.jobTitle)
        }
        // The ", " separator is appended even when the job title is missing, so such a line starts
        // with a comma before the company.
        ssb.append(ColorSpan().apply {
            setColor(colorResourcesProvider.resolve(R.color.grey_75))
            setTypeface(typeFaceProvider.getResourceState(R.font.regular).source)
            setScale(0.93f)
        }, ", ")
        ssb.append(ColorSpan().apply {
            setColor(colorResourcesProvider.resolve(R.color.grey_75))
            setTypeface(typeFaceProvider.getResourceState(R.font.medium).source)
            setScale(0.93f)
        }, info.company)
        // Add spacing after each speaker entry (except the last one)
        if (index != speakersInfo.size - 1) {
            // The second newline is scaled to 0.8, which makes the gap between speakers smaller
            // than a full blank line.
            ssb.append("\n" )
            ssb.append(ColorSpan().apply {
                setScale(0.8f)
            }, "\n")
        }
    }
    return ssb.build()
}

/**
 * Builds an [TalteTixCoreCardViewData] from the given [TalteTixItemInfo].
 *
 * @param itemInfo The [TalteTixItemInfo] to build from.
 * @param dateUtils The [DateRangeFormatter] to use for formatting time bounds.
 * @param uiCopiesProvider The [UiCopiesFormatter] to use for formatting copies.
 * @param font Passed on to the card data.
 * @param richTextProvider The [RepositoryProvider] to use for formatting rich text.
 * @param speakersText The formatted string of speakers.
 * @param colorResourcesProvider The [IntResolver] to use for resolving color resources.
 * @param typeFaceProvider The [ContextResourceProvider] to use for resolving typefaces.
 * @param sponsorClickHandler The [SponsorClickHandler] to handle sponsor clicks.
 * @param conversationPublished Flag passed to the [DateRangeFormatter] when formatting the time.
 * @param conversationLink The url of the room of the event.
 * @return A [TalteTixCoreCardViewData] built from the given [TalteTixItemInfo].
 */
internal fun buildEventDetails(
    itemInfo: TalteTixItemInfo,
    dateUtils: DateRangeFormatter,
    uiCopiesProvider: UiCopiesFormatter,
    font: String?,
    richTextProvider: RepositoryProvider,
    speakersText: String?,
    colorResourcesProvider: IntResolver,
    typeFaceProvider: ContextResourceProvider,
    sponsorClickHandler: SponsorClickHandler?,
    conversationPublished: Boolean = false,
    conversationLink: String? = null,
): TalteTixCoreCardViewData {
    // Gather all data from the info
    val data = itemInfo.dataInfo
    val id = data.id
    val title = data.title
    val location = data.location
    // An explicit time takes precedence; the session's time bound is used only when it is null.
    val timeInfo = data.time ?: data.timeSession.time
    // With conversationPublished false, the formatter is asked not to show the time.
    val timeText = dateUtils.formatTimeBound(timeInfo, conversationPublished)
    val sponsors = data.sponsors
    // Only build sponsor text if sponsors exist
    val sponsorText = if (sponsors.isEmpty()) {
        null
    } else {
        val ssb = richTextProvider.createRepository()
        sponsors
            .sortedWith(SponsorComparator())
            .forEachIndexed { index, s ->
                ssb.pushSpan(BaselineShiftSpan(-2))
                ssb.append(ColorSpan().apply { setColor(colorResourcesProvider.resolve(R.color.grey_66)); setTypeface(typeFaceProvider.getResourceState(R.font.regular).source) }, (s.title ?: ""))
                ssb.append(": ")
                ssb.popSpan()
                ssb.append(ColorSpan().apply {
                    setScale(1.0715f)
                    setTypeface(typeFaceProvider.getResourceState(R.font.medium).source); setColor(colorResourcesProvider.resolve(R.color.blue_link)).run {
                        // A click span is attached only when a handler is given; without one the
                        // name is still coloured like a link but does nothing on tap.
                        sponsorClickHandler?.let {
                            SponsorClickListener(s, anchorViewId = 0, host = it)
                        }?.let { clickSpans.add(index = 0, ClickSpan(it)) }
                    }
                }, s.sponsorOrganization.organizationName)
                ssb.append(" ")
                // Add spacing after each sponsor entry (except the last one)
                if (index != sponsors.size - 1) {
                    ssb.append("\n")
                    ssb.append(ColorSpan().apply {
                        // The extra newline is scaled to 0.65, a tighter gap than the one between
                        // speakers.
                        setScale(0.65f)
                    }, "\n")
                }

            }
        ssb.build()
    }
    // A null or empty bookmark both count as not bookmarked; the same applies to the note below.
    val isBookmarked = data.bookmark?.isNotEmpty() ?: false
    val hasNote = data.note?.isEmpty()?.not() ?: false

    val tagList = itemInfo.takeMetaInfo(MetaType.TAG)
        .sortedWith(EventSessionComparator())
        .map { metaInfo -> ChipItemImpl(id = metaInfo.id, name = metaInfo.metaData.title.orEmpty()) }
    val note  = data.note
    // Certificates without a title are skipped
    val certList  = itemInfo.takeMetaInfo(MetaType.CERTIFICATE)
        .sortedWith(EventSessionOrderComparator())
        .let { infos -> infos.mapNotNull { it.metaData.run {
        this.title?.let { certificateTitle ->
            CertificateData(
                certificateTitle,
                imageUrl)
        }
    } } }
    val urlLink  = data.infoUrl
    // The arguments after tagList are positional, so their order must match the constructor's
    // parameters.
    return TalteTixCoreCardViewData(id, title, speakersText, location, timeText, sponsorText, isBookmarked, hasNote, tagList, font, note, certList.toList(), urlLink, conversationLink)

}

/** The list's form: no description (the detail sheet shows it), no sponsor clicks; [title] is the card colour and [label] its prefix. */
internal fun buildEventDetails(
    item: TalteTixItemInfo,
    timeFormatter: DateRangeFormatter,
    uiCopiesProvider: UiCopiesFormatter,
    resourcesProvider: RepositoryProvider,
    colorResourcesProvider: IntResolver,
    fontProvider: ContextResourceProvider,
    title: String? = null,
    label: String? = null,
) = buildEventDetails(item, timeFormatter, uiCopiesProvider, title, resourcesProvider, null,
    colorResourcesProvider, fontProvider, null, conversationLink = label)

/** The detail screen's form: [subtitle] is the card colour, [subTitle] its prefix; [ignoreMeta] shows the day with the time. */
internal fun TalteTixItemInfo.buildEventDetails(
    dataSource: DateRangeFormatter,
    uiCopies: UiCopiesFormatter,
    subtitle: String?,
    description: String?,
    colorResourceProvider: IntResolver,
    trussProvider: RepositoryProvider,
    typeFaceProvider: ContextResourceProvider,
    subTitle: String? = null,
    onSponsorClick: SponsorClickHandler?,
    ignoreMeta: Boolean,
) = buildEventDetails(this, dataSource, uiCopies, subtitle, trussProvider, description, colorResourceProvider,
    typeFaceProvider, onSponsorClick, ignoreMeta, subTitle)

/** The item's metadata of one type. */
internal fun TalteTixItemInfo.takeMetaInfo(type: MetaType) = metaData.filter { it.metaData.type == type }
