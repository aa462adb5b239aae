/*
 * Holds the display-profile screen state and turns taps into outgoing strings. The state flow is
 * created on first access by looking up a StateBuilder for the parcel's mode and running its
 * composable build in the background scope, fed with the internal event flow. Tab selections and
 * refreshes only go into that event flow, so the builder, not this class, decides how the state
 * changes. Each tap handler reads the current state and returns silently unless it is Loaded and
 * the indexed cell has the expected type. Otherwise it emits a URL into the asset or URL selection
 * flow.
 */
package profile.display.state

import app.analytics.AnalyticsParam
import app.analytics.Destination
import app.molecule.MoleculeHost
import app.navigation.DisplayProfileMode
import app.navigation.ModeParcel
import app.profile.display.DisplayProfileNodeProcessor
import app.profile.display.DisplayProfileParticipantViewData
import app.profile.display.DisplayProfileRepo
import app.profile.view.DisplayTextKey
import app.ui.ScopedViewModel
import app.ui.state.Identifiable
import app.ui.state.UiErrorState
import com.norrovan.profile.display.data.DisplayProfileCellViewModel
import com.norrovan.profile.display.data.OrgDisplayProfilePlatformFields
import com.squareup.moshi.Moshi
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import launch.backgroundScope
import launch.schedule
import staticdata.UiCopiesFormatter
import app.cash.molecule.RecompositionMode
import java.util.UUID

/**
 * Only displayProfileMode is supplied at creation through Factory; every other argument comes from
 * injection.
 */
class DisplayProfileViewModel @AssistedInject constructor(
    private val repository: DisplayProfileRepo,
    private val uiCopiesProvider: UiCopiesFormatter,
    private val displayProfileCellBuilders: Set<@JvmSuppressWildcards DisplayProfileNodeProcessor>,
    private val ioContext: CoroutineContext,
    private val stateBuilders: Map<DisplayProfileMode, @JvmSuppressWildcards Provider<StateBuilder>>,
    @Assisted private val displayProfileMode: ModeParcel,
    private val moshi: Moshi,
    private val mainContext: CoroutineContext
) : ScopedViewModel(), DisplayProfileView, MoleculeHost {
    /**
     * All significant events will be passed through here. This is ultimately responsible for building
     * the [ViewState] for this [DisplayProfileViewModel].
     */
    private val _UiEvent = MutableSharedFlow<Event>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Lazy, so the builder is looked up and started only when the screen first reads state; a mode
     * with no entry in stateBuilders makes that first read throw IllegalStateException with the
     * message below.
     */
    override val state: StateFlow<ViewState> by lazy {
        val stateBuilder = checkNotNull(this.stateBuilders[this.displayProfileMode.mode]) {
            "No state builder found for mode ${this.displayProfileMode.mode}"
        }
        // schedule turns this composable block into the StateFlow held here; the builder is taken
        // from its Provider inside the block rather than at injection.
        this.schedule(scheduled = this.backgroundScope) {
            stateBuilder.get().build(
                parcel = this.displayProfileMode,
                repo = this.repository,
                uiCopiesProvider = this.uiCopiesProvider,
                displayProfileCellBuilders = this.displayProfileCellBuilders,
                uiEvent = this._UiEvent.asSharedFlow(),
                moshi = this.moshi
            )
        }
    }

    override fun selectTab(index: Int) {
        // Taps before the first Loaded state, or an index outside tabCells (for example 2 when
        // there are two tabs), are ignored.
        val loaded = this.state.value as? ViewState.Loaded ?: return
        val cell = loaded.tabCells.getOrNull(index = index) ?: return
        // tryEmit never suspends: the one extra buffer slot with DROP_OLDEST lets it always
        // succeed, replacing an event the builder has not yet taken, and an event emitted while
        // nothing collects is lost.
        this._UiEvent.tryEmit(value = Event.TabSelected(tab = cell.tab))
    }

    /**
     * Same one-slot, drop-oldest buffer as _UiEvent and _UrlsSelections: a click emitted while
     * nothing collects is lost, and of two quick clicks only the later is kept if the collector
     * has not yet taken the earlier.
     */
    private val _AssetSelections = MutableSharedFlow<String>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * The read-only view means only this class can emit asset URLs.
     */
    override val assetSelections: SharedFlow<String>
        get() = this._AssetSelections.asSharedFlow()

    override fun onUrlClick(index: Int) {
        val loaded = this.state.value as? ViewState.Loaded ?: return
        // index counts the content state's cellViewModels; a cell at that index that is not a link
        // cell makes the tap a no-op.
        val cell = loaded.contentState.cellViewModels.getOrNull(index = index) ?: return
        val linkCell = cell as? DisplayProfileCellViewModel.LinkDisplayProfileCellViewModel ?: return
        this._UrlsSelections.tryEmit(value = linkCell.data)
    }

    override fun onOrgUrlClick() {
        val loaded = this.state.value as? ViewState.Loaded ?: return
        // Only org profiles carry orgInfo; on an attendee profile, or when organizationUrl is
        // null, nothing is emitted.
        val contentState = loaded.contentState as? ContentState.OrgDisplayProfileLoaded ?: return
        val orgInfo = contentState.orgInfo
        val url = orgInfo.organizationUrl ?: return
        this._UrlsSelections.tryEmit(value = url)
    }

    private val _UrlsSelections = MutableSharedFlow<String>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override val urlSelections: SharedFlow<String>
        get() = this._UrlsSelections.asSharedFlow()

    override fun refresh() {
        // Refresh carries no data; any reloading it causes is done by the state builder collecting
        // _UiEvent.
        this._UiEvent.tryEmit(value = Event.Refresh)
    }

    override fun onAssetClick(cellIndex: Int, assetIndex: Int) {
        val loaded = this.state.value as? ViewState.Loaded ?: return
        val cell = loaded.contentState.cellViewModels.getOrNull(index = cellIndex) ?: return
        // Only multi-file cells have pdfAssets; assetIndex counts assets inside the cell at
        // cellIndex, and the asset's url goes to assetSelections rather than urlSelections.
        val pdfCell = cell as? DisplayProfileCellViewModel.MultiFileDisplayProfileCellViewModel ?: return
        val asset = pdfCell.pdfAssets.getOrNull(index = assetIndex) ?: return
        this._AssetSelections.tryEmit(value = asset.url)
    }

    override fun onLinkClick(cellIndex: Int, linkIndex: Int) {
        val loaded = this.state.value as? ViewState.Loaded ?: return
        val cell = loaded.contentState.cellViewModels.getOrNull(index = cellIndex) ?: return
        val imageCell = cell as? DisplayProfileCellViewModel.GroupedImageUrlsDisplayProfileCellViewModel ?: return
        val imageAndLink = imageCell.imageAndLinks.getOrNull(index = linkIndex) ?: return
        // The elvis return leaves before tryEmit when the image has no link, so null is never
        // emitted.
        this._UrlsSelections.tryEmit(value = imageAndLink.link ?: return)
    }

    override fun onAttachmentClick(cellIndex: Int, attachmentIndex: Int) {
        val loaded = this.state.value as? ViewState.Loaded ?: return
        val cell = loaded.contentState.cellViewModels.getOrNull(index = cellIndex) ?: return
        val productCell = cell as? DisplayProfileCellViewModel.ProductCellViewModel ?: return
        // attachmentIndex counts the product cell's nested profileCells, not the top-level list;
        // only a nested link cell yields a URL.
        val linkCell = productCell.profileCells.getOrNull(
            index = attachmentIndex
        ) as? DisplayProfileCellViewModel.LinkDisplayProfileCellViewModel ?: return
        this._UrlsSelections.tryEmit(value = linkCell.data)
    }

    /**
     * Maps the injected contexts onto the molecule host's uiContext and backgroundContext.
     */
    override val uiContext: CoroutineContext = this.mainContext

    override val backgroundContext: CoroutineContext = this.ioContext

    /**
     * ContextClock makes Molecule recompose on frames from the MonotonicFrameClock in the
     * coroutine context instead of immediately on each change.
     */
    override val stateSaver: RecompositionMode = RecompositionMode.ContextClock

    override fun getDestination(): Destination = Destination.ProfileDestination

    /**
     * Analytics parameters hold one entry: the profile owner's id under the TARGET_ID display
     * name.
     */
    override fun getParams(): Map<String, String> = LinkedHashMap<String, String>().apply {
            put(AnalyticsParam.TARGET_ID.displayName, this@DisplayProfileViewModel.displayProfileMode.ownerId)
        }

    /** The names the profile screen reads the state, the picked assets and URLs and the taps under. */
    fun profileState(): StateFlow<ViewState> = state
    fun pdfEvents(): SharedFlow<String> = assetSelections
    fun urlEvents(): SharedFlow<String> = urlSelections
    fun onOrgNameClicked() = onOrgUrlClick()
    fun onTabSelected(index: Int) = selectTab(index)

    @AssistedFactory
    interface Factory {
        // The parcel is the only runtime argument; its mode picks the StateBuilder, and the parcel
        // itself is passed to build.
        fun create(displayProfile: ModeParcel): DisplayProfileViewModel
    }


    /**
     * Tap handlers act only on Loaded; taps during Loading or Error are dropped.
     */
    sealed interface ViewState {
        object Loading : ViewState
        class Error(val errorType: UiErrorState) : ViewState
        class Loaded(val contentState: ContentState, val tabCells: List<DisplayProfileTabCellViewModel>) : ViewState
    }

    /**
     * Every variant exposes cellViewModels for the cell-index handlers; only
     * OrgDisplayProfileLoaded lets onOrgUrlClick find a URL.
     */
    sealed interface ContentState {
        val cellViewModels: List<DisplayProfileCellViewModel>
        /** The screen's name for the cells. */
        val nodes: List<DisplayProfileCellViewModel> get() = cellViewModels

        data class AttendeeDisplayProfileLoaded(
            val participantInfo: DisplayProfileParticipantViewData,
            override val cellViewModels: List<DisplayProfileCellViewModel>
        ) : ContentState

        data class OrgDisplayProfileLoaded(
            val orgInfo: OrgDisplayProfilePlatformFields,
            override val cellViewModels: List<DisplayProfileCellViewModel>,
            val selectedTab: Tab,
        ) : ContentState
    }

    sealed interface Tab {
        val id: String

        object ProductsTab : Tab {
            /**
             * The id is a random UUID made once when the object is first used, so it is the same
             * within one process but differs after a restart.
             */
            override val id: String = UUID.randomUUID().toString()
            val textKey = DisplayTextKey.VENDOR_PROFILE_PRODUCTS
        }

        object OverviewTab : Tab {
            override val id: String = UUID.randomUUID().toString()
            val textKey = DisplayTextKey.VENDOR_PROFILE_OVERVIEW
        }
    }

    data class DisplayProfileTabCellViewModel(val tab: Tab, val title: String, val selected: Boolean) : Identifiable {
        /**
         * Items are keyed by title, not by tab.id, so list identity follows the displayed text.
         */
        override fun getItemId(): Any = this.title
    }

    sealed interface Event {
        /**
         * Refresh has no payload and is filtered out by StateBuilderFactory.build before
         * createViewState sees the events.
         */
        object Refresh : Event

        data class TabSelected(val tab: Tab) : Event
    }
}

/** The profile screen's names for a loaded state's fields. */
val DisplayProfileViewModel.ViewState.Loaded.tabs get() = tabCells
val DisplayProfileViewModel.ViewState.Loaded.action get() = contentState
