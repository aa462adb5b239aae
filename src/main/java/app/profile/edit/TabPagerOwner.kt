package app.profile.edit

import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import androidx.lifecycle.viewModelScope
import app.displaynote.DisplayNoteInfo
import app.profile.view.DisplayTextKey
import app.profile.view.ScreenChildrenParcel
import app.ui.CompletionState
import app.ui.ScopedViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import staticdata.CopyKey
import staticdata.UiCopiesFormatter

/**
 * The view model of [EditProfileHostFragment], registered for [EditProfileHostView]: one page and
 * one tab per profile item ([SetupStreamCollector]); a page that reports its profile completed
 * unlocks the next tab, and a page that was saved moves on to the next one, or closes the screen
 * after the last.
 */
class TabPagerOwner(
    val copies: UiCopiesFormatter,
) : ScopedViewModel(), EditProfileHostView, ScopedTaskRunner by ActionStateHelper() {

    /** A page's tab; [next] is the page after it, null for the last one. */
    sealed class PageTab(val id: String, val next: PageTab?, private val locked: Boolean, val index: Int) {
        fun isLockedByDefault(): Boolean = locked

        fun pendingTab(): PageTab? = next

        abstract fun titleKey(): CopyKey

        /** A participant's or organisation's profile form. */
        class ProfileTab(id: String, next: PageTab?, locked: Boolean, index: Int) : PageTab(id, next, locked, index) {
            override fun titleKey(): CopyKey = DisplayTextKey.PROFILE
        }

        /** The organisation's product list. */
        class ProductTab(id: String, next: PageTab?, locked: Boolean, index: Int) : PageTab(id, next, locked, index) {
            override fun titleKey(): CopyKey = DisplayTextKey.PRODUCT
        }

        /** The availability page. */
        class AvailabilityTab(id: String, next: PageTab?, locked: Boolean, index: Int) : PageTab(id, next, locked, index) {
            override fun titleKey(): CopyKey = DisplayTextKey.AVAILABILITY
        }
    }

    enum class ButtonKind { CloseButton, BackButton }

    /** The page shown, the tab strip (empty for a single page) and the top-left button. */
    data class PageChangeEvent(
        @JvmField val position: Int,
        val tabs: List<EditProfileHostTabCellViewModel>,
        val buttonKind: ButtonKind,
    )

    val state = MutableStateFlow<PageChangeEvent?>(null)
    val selectedTabId = MutableStateFlow<String?>(null)
    val focusedId: StateFlow<String?> get() = selectedTabId
    val indexedButtons = MutableStateFlow<Map<Int, RouteHolder<*>>?>(null)
    val uiVersionFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val tabIndexFlow = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    val displayNote = MutableStateFlow<DisplayNoteInfo?>(null)
    val displayNoteState: MutableStateFlow<DisplayNoteInfo?> get() = displayNote
    private val pageChangeEvents = MutableSharedFlow<Pair<Int, Int>>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private var pages: PageAtStep? = null

    override val stateFlow: SharedFlow<Unit> get() = uiVersionFlow
    override val buttonsFlow: Flow<Map<Int, RouteHolder<*>>> get() = indexedButtons.filterNotNull()
    override val stepFlow: SharedFlow<Int> get() = tabIndexFlow
    override val tabsStateFlow: StateFlow<PageChangeEvent?> get() = state
    override val navigationFlow: StateFlow<DisplayNoteInfo?> get() = displayNote
    override val errorFlow: SharedFlow<Pair<Int, Int>> get() = pageChangeEvents

    override fun showProfileData(profileData: ScreenChildrenParcel, pageAtStep: PageAtStep) {
        // A view made again (the screen back on top of the stack) keeps the pages and the tab it showed.
        if (pages == null) viewModelScope.launch(Dispatchers.Main) { SetupStreamCollector(this@TabPagerOwner, profileData).run() }
        pages = pageAtStep
    }

    /** A locked tab can't be chosen; leaving a page with unsaved changes asks first (errorFlow). */
    override fun navigateToStep(step: Int) {
        val current = state.value ?: return
        val tab = current.tabs.getOrNull(step) ?: return
        if (step == current.position || tab.isLocked) return
        if (pages?.invoke(current.position)?.isValid() == true) {
            pageChangeEvents.tryEmit(current.position to step)
        } else {
            selectedTabId.value = tab.id
        }
    }

    /** Drops the unsaved changes of page [fromPosition] and shows page [toPosition]. */
    override fun moveItem(fromPosition: Int, toPosition: Int) {
        pages?.invoke(fromPosition)?.onCancel()
        state.value?.tabs?.getOrNull(toPosition)?.let { selectedTabId.value = it.id }
    }

    /** The product page was saved: on to the next page. */
    fun onProductPageSaved(button: PageTab.ProductTab) = applyTabSelection(this, button, null)

    companion object {
        fun applyProfileStatus(button: PageTab, viewModel: TabPagerOwner, status: CompletionState) =
            applyProfileStatus(button, viewModel, null, status, null)

        fun applyTabIndex(viewModel: TabPagerOwner, button: PageTab, tabIndex: Int?) =
            applyTabSelection(viewModel, button, tabIndex)
    }
}

/**
 * A page reported its completion: once its profile is completed (and its second status, where it
 * has one, isn't NOT_COMPLETED), the next tab is unlocked.
 */
fun applyProfileStatus(
    button: TabPagerOwner.PageTab,
    viewModel: TabPagerOwner,
    profileData: ScreenChildrenParcel?,
    status: CompletionState,
    otherStatus: CompletionState?,
) {
    val next = button.next ?: return
    val current = viewModel.state.value ?: return
    if (status != CompletionState.COMPLETED || otherStatus == CompletionState.NOT_COMPLETED) return
    viewModel.state.value = current.copy(tabs = current.tabs.map {
        if (it.id == next.id) EditProfileHostTabCellViewModel.copyUnlocked(it) else it
    })
}

/** A page was saved: the next page is shown (with [tabIndex], the new uiVersion, sent to all pages). */
fun applyTabSelection(viewModel: TabPagerOwner, button: TabPagerOwner.PageTab, tabIndex: Int?) {
    viewModel.viewModelScope.launch(Dispatchers.Main) { selectNextTabCoroutine(button, viewModel, tabIndex) }
}
