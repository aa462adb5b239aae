/*
 * Turns agenda items into a screen state for a session detail view and relays user taps as one-off
 * events. Loading and bookmark toggling run in IO coroutines that read `parcel` and state.
 * `buildDataState` maps each supported `AgendaInfo` variant to a `ViewState.DataLoaded`, and
 * `selectTab` rebuilds it for multi-part sessions from the `currentInfo` cached on the previous
 * build. Tap handlers read only the current `DataLoaded` state and do nothing while the state is
 * `Idle`, `Empty` or `Error`. Sponsor taps, info links and speaker lists leave through three
 * separate shared flows, each with its own buffering policy.
 */
package taltetix.detail.viewmodel

import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import agenda.data.TalteTixCoreCardViewData
import agenda.detail.TalteTixDetailParcel
import agenda.items.AgendaInfo
import agenda.items.AgendaTitleSource
import agenda.items.TalteTixDetailTabCellViewModel
import agenda.items.TalteTixRepo
import app.ui.ChipItem
import agenda.items.PartTitles
import agenda4.TalteTixParticipationInfo
import android.graphics.Typeface
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.agenda.ParticipationKeyType
import app.agenda4.AgendaDisplayable
import app.event.model.ContactItem
import app.navigation.AppActions
import app.navigation.NotificationCallbacks
import app.navigation.NotificationParcel
import agenda.items.CertificateData
import app.ui.LocaleDateFormatter
import app.ui.state.ContextResourceProvider
import app.ui.state.IntResolver
import app.ui.state.UiErrorState
import beyondordinary.events.mobile.possible.R
import kotlinx.coroutines.Dispatchers
import com.norrovan.taltetix.data.Location
import contacts.factory.ColorSpan
import contacts.factory.RepositoryProvider
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import agenda.format.fullName
import taltetix.viewmodel.buildEventDetails
import sponsor.SponsorDetails
import speaker.model.SpeakerBottomSheetInfo
import speaker.model.SpeakerInfoList
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey

/**
 * Task-runner behaviour is delegated to a fresh `ActionStateHelper` created for each view model
 * instance.
 */
class TalteTixDetailViewModel(
    internal val talteTixRepo: TalteTixRepo,
    override val uiCopiesProvider: UiCopiesFormatter,
    private val colorResourceProviderType: IntResolver,
    private val trussProvider: RepositoryProvider,
    private val typeFaceProvider: ContextResourceProvider,
    private val dataSource: LocaleDateFormatter,
    private val navigationRouteHandler: AppActions
) : ViewModel(),
    ScopedTaskRunner by ActionStateHelper(),
    AgendaDetailView,
    UiCopiesHolder {

    /**
     * Starts as `Idle` and only holds `DataLoaded` after a build result is assigned, so every tap
     * handler checks the type first.
     */
    internal val state = MutableStateFlow<ViewState>(ViewState.Idle)

    /**
     * Has no buffer, so `emit` suspends until every current subscriber has taken the value; with
     * no subscribers the value is discarded.
     */
    private val navigationEvents = MutableSharedFlow<SpeakerInfoList>()

    /**
     * Set on every `buildDataState` call and read back by `selectTab`, so tab switching only works
     * after at least one build.
     */
    private var currentInfo: AgendaInfo? = null

    /**
     * Holds one pending sponsor; if a second arrives before collection, the older one is dropped
     * and the newest survives.
     */
    private val errorEvents =
        MutableSharedFlow<SponsorDetails>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    /**
     * Holds one pending string; while it is full, further `tryEmit` calls are rejected, so the
     * first value waits and later ones are lost.
     */
    private val noteEvents = MutableSharedFlow<String>(
        extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_LATEST
    )


    /**
     * Ignored unless the last built info was multi-part; both animate flags are false, so
     * switching tabs never animates the favourite or note indicators.
     */
    override fun selectTab(position: Int) {
        (currentInfo as? AgendaInfo.MultiParSessionAgendaInfo)?.let { info ->
            state.value = buildDataState(
                info = info,
                currentParSelection = position,
                previouslyFavourite = false,
                previouslyHadNote = false
            )
        }
    }

    /**
     * Opens the note editor for the shown agenda, with the existing note text passed through the
     * parcel's `actionUrl` field.
     */
    override fun onNoteClicked() {
        val current = state.value
        if (current is ViewState.DataLoaded) {
            val agendaId = current.agendaId
            val noteText = current.coreDisplayables.note
            // Registers a process-wide callback bound to this instance and agenda id; `onCleared`
            // resets it to null so the shared holder drops the reference.
            NotificationCallbacks.onNotificationAction = UpdateNoteOnAnswerLambda(this, agendaId)
            val goTo = NotificationParcel(
                title = uiCopiesProvider.formatCopy(UiCopyKey.NOTE),
                message = null,
                actionUrl = noteText,
                isRead = false,
                priority = 1000,
                isPinned = true
            )
            // Pinned with priority 1000 and not marked read.
            navigationRouteHandler.showNotice(goTo)
        }
    }

    /**
     * `position` is forwarded unchanged as `extra`, giving the index of the tapped speaker within
     * the full list sent alongside it.
     */
    override fun onParticipantClicked(position: Int) {
        val current = state.value
        if (current is ViewState.DataLoaded) {
            // Launched in a coroutine because `emit` on the unbuffered flow may suspend until
            // collectors receive it.
            viewModelScope.launch {
                navigationEvents.emit(
                    SpeakerInfoList(
                        extra = position,
                        speakers = current.speakers.map {
                            // Holds for states built here, because `toParticipantViewData` fills
                            // `speakers` only with this type; any other `ContactItem` would throw
                            // a `ClassCastException`.
                            it as ParticipantViewDataImpl
                            SpeakerBottomSheetInfo(
                                name = "${it.participationInfo.firstName} ${it.participationInfo.lastName}",
                                jobTitle = it.participationInfo.jobTitle,
                                company = it.participationInfo.company,
                                profileImageUrl = it.participationInfo.profileImageUrl,
                                bio = it.participationInfo.bio,
                                socialMediaUrl = it.participationInfo.socialMediaUrl
                            )
                        }
                    )
                )
            }
        }
    }

    /**
     * Emits the sponsor tapped inside the built card details; the name does not match the content
     * type.
     */
    override fun observeErrorEvents(): SharedFlow<SponsorDetails> {
        return errorEvents.asSharedFlow()
    }

    override fun observeNoteEvents(): SharedFlow<String> {
        return noteEvents.asSharedFlow()
    }

    override fun observeParticipantEvents(): SharedFlow<SpeakerInfoList> {
        return navigationEvents.asSharedFlow()
    }

    /**
     * Does nothing when there is no info URL; a non-null URL goes out through the note event flow,
     * not the navigation flow.
     */
    override fun onInfoClicked() {
        val current = state.value
        if (current is ViewState.DataLoaded) {
            val infoUrl = current.coreDisplayables.infoUrl
            infoUrl?.let {
                // Non-suspending, so it returns false instead of waiting when the single buffer
                // slot is taken.
                noteEvents.tryEmit(it)
            }
        }
    }

    override fun observeState(): StateFlow<ViewState> {
        return state.asStateFlow()
    }

    /**
     * Alias that exposes the same formatter instance passed to the constructor.
     */
    internal val uiCopies get() = uiCopiesProvider

    /**
     * Returns a new state without assigning it; callers such as `selectTab` store the result.
     * `previouslyFavourite` and `previouslyHadNote` only request animation; an animate flag ends
     * up true only if its change is also visible against the current state.
     */
    fun buildDataState(
        info: AgendaInfo,
        currentParSelection: Int,
        previouslyFavourite: Boolean = false,
        previouslyHadNote: Boolean = false
    ): ViewState.DataLoaded {

        // Passed into every card built here so that sponsor taps inside the card reach
        // `errorEvents`.
        val onSponsorClick: (SponsorDetails) -> Unit = { sponsor ->
            errorEvents.tryEmit(sponsor)
        }

        // A change is only animated when requested and the flag differs from the shown state
        val wasFavourite = (state.value as? ViewState.DataLoaded)?.isFavourite ?: false
        // Both previous flags are read before the caller replaces `state`, so they describe what
        // is on screen now; with no loaded state they default to false.
        val hadNotePreviously = (state.value as? ViewState.DataLoaded)?.hasNote ?: false
        // Cached before the `when` so that `selectTab` can rebuild even if a later branch throws.
        currentInfo = info

        // Example: the current state shows not favourite, the new bookmark is "x" and
        // `previouslyFavourite` is true; then `isFavourite` is true and `animateFavourite` is
        // `true && (false != true)`, which is true.
        return when (info) {
            is AgendaInfo.OtherAgendaInfo -> {
                // A null note and an empty note both count as no note.
                val hasNote = !info.info.agenda.note.isNullOrEmpty()
                val itemInfo = info.info
                // Plain items get no subtitle; `ignoreMeta` is true in every branch.
                val coreDisplayables = itemInfo.buildEventDetails(
                    dataSource = dataSource,
                    uiCopies = uiCopiesProvider,
                    subtitle = null,
                    description = itemInfo.agenda.description,
                    colorResourceProvider = colorResourceProviderType,
                    trussProvider = trussProvider,
                    typeFaceProvider = typeFaceProvider,
                    onSponsorClick = onSponsorClick,
                    ignoreMeta = true
                )
                // Has no track header, speakers or tabs; the last two positional arguments are
                // `animateFavourite` and `animateNote`.
                ViewState.DataLoaded(
                    showTrackView = false,
                    trackTopic = null,
                    trackName = null,
                    coreDisplayables = coreDisplayables,
                    agendaId = itemInfo.agenda.id,
                    sharedElementId = itemInfo.agenda.id,
                    speakers = emptyList(),
                    agendaDescription = itemInfo.agenda.description,
                    selectedTabPosition = 0,
                    tabCellViewModels = emptyList(),
                    isFavourite = info.info.agenda.bookmark.isNullOrEmpty().not(),
                    hasNote = hasNote,
                    previouslyFavourite && wasFavourite != (info.info.agenda.bookmark.isNullOrEmpty()
                        .not()),
                    previouslyHadNote && hadNotePreviously != hasNote
                )
            }

            is AgendaInfo.GeneralSessionAgendaInfo -> {
                // Same as the plain branch except that the speaker list comes from the item's
                // participations.
                val itemInfo = info.info
                val hasNote = !info.info.agenda.note.isNullOrEmpty()
                val coreDisplayables = itemInfo.buildEventDetails(
                    dataSource = dataSource,
                    uiCopies = uiCopiesProvider,
                    subtitle = null,
                    description = itemInfo.agenda.description,
                    colorResourceProvider = colorResourceProviderType,
                    trussProvider = trussProvider,
                    typeFaceProvider = typeFaceProvider,
                    onSponsorClick = onSponsorClick,
                    ignoreMeta = true
                )

                // Agenda and shared element ids are the same because there is only one item.
                ViewState.DataLoaded(
                    showTrackView = false,
                    trackTopic = null,
                    trackName = null,
                    coreDisplayables = coreDisplayables,
                    agendaId = itemInfo.agenda.id,
                    sharedElementId = itemInfo.agenda.id,
                    speakers = info.info.participations.toParticipantViewData(),
                    agendaDescription = info.info.agenda.description,
                    selectedTabPosition = 0,
                    tabCellViewModels = emptyList(),
                    isFavourite = info.info.agenda.bookmark.isNullOrEmpty().not(),
                    hasNote = hasNote,
                    previouslyFavourite && wasFavourite != (info.info.agenda.bookmark.isNullOrEmpty()
                        .not()),
                    previouslyHadNote && hadNotePreviously != hasNote
                )
            }

            is AgendaInfo.TrackSessionAgendaInfo -> {
                // Track sessions show the track header, with a subtitle resolved from the whole
                // info.
                val hasNote = !info.info.agenda.note.isNullOrEmpty()
                // Topic falls back to an empty string when the fallback metadata has no title.
                val trackTopic = info.fallbackData.metaData.title.orEmpty()
                // Unlike the multi-part branch, this stays null when preferred data or its title
                // is absent.
                val trackName = info.preferredData?.metaData?.title
                val itemInfo = info.info
                val coreDisplayables = itemInfo.buildEventDetails(
                    dataSource = dataSource,
                    uiCopies = uiCopiesProvider,
                    subtitle = AgendaTitleSource.TitleResolver.resolveTitle(info),
                    description = itemInfo.agenda.description,
                    colorResourceProvider = colorResourceProviderType,
                    trussProvider = trussProvider,
                    typeFaceProvider = typeFaceProvider,
                    onSponsorClick = onSponsorClick,
                    ignoreMeta = true
                )
                ViewState.DataLoaded(
                    showTrackView = true,
                    trackTopic = trackTopic,
                    trackName = trackName,
                    coreDisplayables = coreDisplayables,
                    agendaId = itemInfo.agenda.id,
                    sharedElementId = itemInfo.agenda.id,
                    speakers = info.info.participations.toParticipantViewData(),
                    agendaDescription = info.info.agenda.description,
                    selectedTabPosition = 0,
                    tabCellViewModels = emptyList(),
                    isFavourite = info.info.agenda.bookmark.isNullOrEmpty().not(),
                    hasNote = hasNote,
                    previouslyFavourite && wasFavourite != (info.info.agenda.bookmark.isNullOrEmpty()
                        .not()),
                    previouslyHadNote && hadNotePreviously != hasNote
                )
            }

            is AgendaInfo.MultiParSessionAgendaInfo -> {
                // An out-of-range selection shows the first part, while `selectedTabPosition`
                // keeps the raw index; for example, index 5 with three parts shows part one and
                // marks no tab as selected.
                val itemInfo = info.infos.getOrElse(currentParSelection) {
                    info.first
                }
                val hasNote = !itemInfo.agenda.note.isNullOrEmpty()
                // Topic and track name are both forced non-null here.
                val trackTopic = info.topicMeta.metaData.title.orEmpty()
                val trackName = info.trackMeta?.metaData?.title.orEmpty()
                // The part subtitle is the formatted part label plus a colon; a missing label for
                // the index is formatted from an empty string.
                val coreDisplayables = itemInfo.buildEventDetails(
                    dataSource = dataSource,
                    uiCopies = uiCopiesProvider,
                    subtitle = AgendaTitleSource.TitleResolver.resolveTitle(info),
                    description = itemInfo.agenda.description,
                    colorResourceProvider = colorResourceProviderType,
                    trussProvider = trussProvider,
                    typeFaceProvider = typeFaceProvider,
                    subTitle = PartTitles.labels.getOrElse(
                        currentParSelection
                    ) { "" }.let {
                        // Example: if the label list holds "A" at index 0, selecting 0 gives the
                        // formatted PART copy for "A" followed by ":".
                        uiCopiesProvider.formatCopy(ParticipationKeyType.PART, it) + ":"
                    },
                    onSponsorClick = onSponsorClick,
                    ignoreMeta = true
                )
                // `sharedElementId` always comes from the first part, so it stays the same
                // whichever tab is selected; the id, speakers, description and flags follow the
                // selected part.
                ViewState.DataLoaded(
                    showTrackView = true,
                    trackTopic = trackTopic,
                    trackName = trackName,
                    coreDisplayables = coreDisplayables,
                    agendaId = itemInfo.agenda.id,
                    sharedElementId = info.first.agenda.id,
                    speakers = itemInfo.participations.toParticipantViewData(),
                    agendaDescription = itemInfo.agenda.description,
                    selectedTabPosition = currentParSelection,
                    tabCellViewModels = info.infos.indices.map {
                        // One tab per part, in part order; a tab is selected only when its index
                        // equals the requested selection.
                        TalteTixDetailTabCellViewModel(
                            title = uiCopiesProvider.formatCopy(
                                ParticipationKeyType.PART, PartTitles.labels.getOrElse(
                                    it
                                ) { "" }),
                            selected = it == currentParSelection
                        )
                    },
                    isFavourite = itemInfo.agenda.bookmark.isNullOrEmpty().not(),
                    hasNote = hasNote,
                    previouslyFavourite && wasFavourite != (itemInfo.agenda.bookmark.isNullOrEmpty()
                        .not()),
                    previouslyHadNote && hadNotePreviously != hasNote
                )
            }

            is AgendaInfo.ExclusiveAgendaInfo -> {
                // Throws `IllegalStateException`, so callers must not pass this variant.
                error("Unsupported agenda info type")
            }
        }
    }

    /**
     * Preserves the set's iteration order and shares this view model's providers with every item.
     */
    fun Set<TalteTixParticipationInfo>.toParticipantViewData(): List<ParticipantViewDataImpl> {
        return map {
            ParticipantViewDataImpl(
                participationInfo = it,
                trussProvider = trussProvider,
                colorResourceProviderType = colorResourceProviderType,
                typeFaceProvider = typeFaceProvider
            )
        }
    }

    /**
     * Adapts a participation to the contact row interface, which is how speakers enter
     * `DataLoaded.speakers`.
     */
    data class ParticipantViewDataImpl(
        val participationInfo: TalteTixParticipationInfo,
        private val colorResourceProviderType: IntResolver,
        private val trussProvider: RepositoryProvider,
        private val typeFaceProvider: ContextResourceProvider
    ) : ContactItem {
        /**
         * Returns nothing and changes nothing, because all fields are computed at construction or
         * on each read.
         */
        override fun refresh() {
            // no-op
        }

        /**
         * Constant values, so these rows always appear selected and cannot be interacted with as
         * toggles.
         */
        override val isSelected: Boolean
            get() = true

        override val isEnabled: Boolean
            get() = false
        /**
         * The contact `name` slot carries the participant's company, and `email` carries the job
         * title, or an empty string when it is null.
         */
        override val name = participationInfo.company

        override val email = participationInfo.jobTitle.orEmpty()

        val imageUrl = participationInfo.profileImageUrl
        /**
         * `subtitle` and `imageUrl` both hold the profile image URL.
         */
        override val subtitle: String? = participationInfo.profileImageUrl

        /**
         * Rebuilt with a new builder on every read, so changes to role visibility in the same info
         * object are picked up.
         */
        override val label: CharSequence
            get() {
                val role = participationInfo.speakerRole.label
                // The full name always comes first, in the link colour with the medium font.
                val builder = trussProvider.newBuilder()
                val displayName = participationInfo.fullName()
                builder.append(
                    ColorSpan().apply {
                        colorRes = colorResourceProviderType.resolve(R.color.blue_link)
                        typeFace = typeFaceProvider.getResourceState(R.font.medium).source
                    },
                    displayName
                )
                // The role is appended only when it contains non-whitespace characters and the
                // participation allows showing it; for example, a role label "Chair" yields the
                // name followed by " (Chair)".
                if (role.isNotEmpty() && role.isNotBlank() && participationInfo.showRole) {
                    builder.append(
                        ColorSpan().apply {
                            relativeSize = 0.9f
                            colorRes = colorResourceProviderType.resolve(R.color.grey_75)
                            typeFace = typeFaceProvider.getResourceState(R.font.medium).source
                            style = ColorSpan.SpanStyleType.ITALIC
                        },
                        " ("
                    )
                    // The parentheses and the role share one style: 0.9 relative size, grey,
                    // italic, medium font.
                    builder.append(
                        ColorSpan().apply {
                            relativeSize = 0.9f
                            colorRes = colorResourceProviderType.resolve(R.color.grey_75)
                            typeFace = typeFaceProvider.getResourceState(R.font.medium).source
                            style = ColorSpan.SpanStyleType.ITALIC
                        },
                        participationInfo.speakerRole.label
                    )
                    builder.append(
                        ColorSpan().apply {
                            relativeSize = 0.9f
                            colorRes = colorResourceProviderType.resolve(R.color.grey_75)
                            typeFace = typeFaceProvider.getResourceState(R.font.medium).source
                            style = ColorSpan.SpanStyleType.ITALIC
                        },
                        ")"
                    )
                }
                // Without a visible role the result is just the styled full name.
                return builder.build()
            }
    }

    /**
     * Screen states exposed through `observeState`; this class only produces `Idle` and
     * `DataLoaded`.
     */
    sealed class ViewState {

        data class Error(val errorType: UiErrorState) : ViewState()

        /**
         * Initial value of `state` before any build result is assigned.
         */
        object Idle : ViewState()

        object Empty : ViewState()


        /**
         * Carries the card data plus track, tab, speaker and flag fields; the display interface
         * properties below are read through from `coreDisplayables`.
         */
        data class DataLoaded(
            val showTrackView: Boolean,
            val trackTopic: String?,
            val trackName: String?,
            val coreDisplayables: TalteTixCoreCardViewData,
            val agendaId: String,
            val sharedElementId: String,
            val speakers: List<ContactItem>,
            val agendaDescription: String?,
            val selectedTabPosition: Int,
            val tabCellViewModels: List<TalteTixDetailTabCellViewModel>,
            val isFavourite: Boolean,
            override val hasNote: Boolean,
            val animateFavourite: Boolean,
            val animateNote: Boolean
        ) : ViewState(), AgendaDisplayable {
            /**
             * Each overridden property reads `coreDisplayables` on access, so the interface view
             * always matches the card that was built.
             */
            override val title: String
                get() = coreDisplayables.title
            override val category: String?
                get() = coreDisplayables.titlePrefix
            override val location: Location?
                get() = coreDisplayables.location
            override val time: String
                get() = coreDisplayables.time
            override val isFavorite: Boolean
                get() = isFavourite
            override val subtitle: String?
                get() = coreDisplayables.colorString
            override val htmlDescription: CharSequence?
                get() = coreDisplayables.sponsorsDisplayString
            /**
             * Always null; the description text is carried separately in `agendaDescription`.
             */
            override val description: String?
                get() = null
            override val details: String?
                get() = coreDisplayables.infoUrl
            override val certificates: List<CertificateData>
                get() = coreDisplayables.certificates
            override val tags: List<ChipItem>
                get() = coreDisplayables.tagChips
        }
    }

    /**
     * Holds the last parcel passed to `load`.
     */
    internal var talteTixParcel: TalteTixDetailParcel? = null

    /**
     * Agenda id and current flag are captured before the coroutine starts, so the update requests
     * the opposite of what was shown at tap time.
     */
    override fun onFavouriteClicked() {
        val current = state.value
        if (current is ViewState.DataLoaded) {
            val agendaId = current.agendaId
            val isFavourite = current.isFavourite
            // Runs on the IO dispatcher; nothing here assigns `state`, so the new flag appears
            // only once a later build is stored.
            viewModelScope.launch(Dispatchers.IO) {
                updateBookmarkSuspend(!isFavourite, agendaId)
            }
        }
    }

    /**
     * Stores the parcel, then fetches the listed agenda ids for the given event on the IO
     * dispatcher.
     */
    override fun load(parcel: TalteTixDetailParcel) {
        talteTixParcel = parcel
        viewModelScope.launch(Dispatchers.IO) {
            fetchAgendasFromIdsSuspend(parcel.ids, parcel.eventId)
        }

    }

    /**
     * Clears the shared note callback set in `onNoteClicked` before the standard cleanup runs.
     */
    override fun onCleared() {
        NotificationCallbacks.onNotificationAction = null
        super.onCleared()
    }
}
