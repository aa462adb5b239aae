/*
 * Builds the paged editor's tabs from the profile's children and keeps the host's tab state in
 * step with the focused tab. run() sorts the children by position and walks them from last to
 * first. For each child it builds one tab and one fragment route, linking each tab to the one
 * after it, and emits that map once. IndexedStateCollector stores the routes by index in the view
 * model before passing them on. combine then rebuilds a PageChangeEvent on every focusedId change,
 * and StateCollector writes it to viewModel.state, which buildState reads back to carry lock
 * flags. Several branches also set global callback holders.
 */
package app.profile.edit

import app.form.ChildFragmentEvent
import app.profile.view.OrganizationSaveParcel
import app.profile.view.OwnerTypeParcel
import app.profile.view.ParticipantBehaviourParcel
import app.profile.view.ProgramBehaviourParcel
import app.profile.view.ScreenChildrenParcel
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import profile.editmeeting.ProfileIdentifier
import staticdata.UiCopyKey

/**
 * viewModel supplies copies and focusedId, and holds the state and indexedButtons slots written
 * here; profileData supplies the children that become pages.
 */
class SetupStreamCollector(
    private val viewModel: TabPagerOwner,
    private val profileData: ScreenChildrenParcel
) {

    /**
     * Suspends while collecting. The buttons flow emits one map per collection, so afterwards each
     * new focusedId value only rebuilds the tab state from the same pages.
     */
    suspend fun run() {
        // withIndex runs after sorting, so each index is the display position. Children at
        // positions 5, 1, 3 become indices 0, 1, 2 in the order 1, 3, 5, and the loop visits index
        // 2 first.
        val buttonsFlow =
            flow {
                // Pages are built from last to first so each button can point at the one after it.
                val pages =
                    profileData.children
                        .sortedWith(ItemOrderComparator())
                        .withIndex()
                        .reversed()

                // Keyed by tab in insertion order, which is last page first; that order carries
                // into the emitted map.
                val typedPages =
                    LinkedHashMap<TabPagerOwner.PageTab, RouteHolder<*>>()
                // Holds the tab built in the previous iteration, which is the page after the
                // current one; it is null for the last page, so that tab has no successor.
                var next: TabPagerOwner.PageTab? = null

                pages.forEach { (index, profileItem) ->
                    val buttonText = if (index == pages.size - 1) {
                        viewModel.copies.formatCopy(UiCopyKey.SAVE_AND_SUBMIT)
                    } else {
                        viewModel.copies.formatCopy(UiCopyKey.SAVE_AND_CONTINUE)
                    }

                    // Page kind, fragment and shared callbacks depend on the child's concrete
                    // ProgramRef type; the first four branches wire the tab the same way.
                    when (
                        profileItem
                    ) {
                        is ProgramRef.NorleVikStub -> {
                            // The tab id is a fresh UUID each time the flow runs, and the third
                            // argument is true for every page but the first. also() makes this tab
                            // the successor of the next, earlier page.
                            val button =
                            TabPagerOwner.PageTab.ProfileTab(
                                UUID.randomUUID().toString(),
                                next,
                                index != 0,
                                index,
                            )
                                .also { next = it }

                            val nodeId = ProfileIdentifier.ParticipantProfileId(profileItem.norleVikId)
                            // ProfileCallbackHolder keeps one callback per slot, and both stub
                            // branches write it. Because pages run last to first, after the loop
                            // the slots point at the earliest-positioned stub page.
                            ProfileCallbackHolder.onTabSelected =
                                ProfileTabSelectionCombiner(viewModel, button, profileData)
                            ProfileCallbackHolder.onProfileUpdated =
                                ProfileStatusCombiner(viewModel, button, profileData)

                            typedPages[button] =
                                TextFieldFragmentItem(
                                    ParcelFragmentFactory(
                                        ProgramBehaviourParcel(
                                            nodeId,
                                            profileItem.programId,
                                            ChildFragmentEvent.HOSTED,
                                            buttonText
                                        )
                                    )
                                )
                        }
                        is ProgramRef.ProgramOrganizationStub -> {
                            val button =
                                TabPagerOwner.PageTab.ProfileTab(
                                    UUID.randomUUID().toString(),
                                    next,
                                    index != 0,
                                    index,
                                )
                                    .also { next = it }

                            // Same wiring as the NorleVikStub branch, but the profile id is built
                            // from programOrganizationId.
                            val nodeId = ProfileIdentifier.OrgProfileId(profileItem.programOrganizationId)
                            ProfileCallbackHolder.onTabSelected =
                                ProfileTabSelectionCombiner(viewModel, button, profileData)
                            ProfileCallbackHolder.onProfileUpdated =
                                ProfileStatusCombiner(viewModel, button, profileData)

                            typedPages[button] =
                                TextFieldFragmentItem(
                                    ParcelFragmentFactory(
                                        ProgramBehaviourParcel(
                                            nodeId,
                                            profileItem.programId,
                                            ChildFragmentEvent.HOSTED,
                                            buttonText
                                        )
                                    )
                                )
                        }
                        is ProgramRef.NorleVikAltRef -> {
                            val button =
                                TabPagerOwner.PageTab.ProfileTab(
                                    UUID.randomUUID().toString(),
                                    next,
                                    index != 0,
                                    index,
                                )
                                    .also { next = it }

                            val saveParcel =
                                ParticipantBehaviourParcel(
                                    profileItem.norleVikId,
                                    profileItem.programId,
                                    ChildFragmentEvent.HOSTED,
                                    buttonText
                                )

                            // These slots are global, so only the earliest-positioned
                            // NorleVikAltRef page keeps its handlers after the loop.
                            ReorderCallbacks.onMoveCallback = ProfileActivityStatusHandler(viewModel, button)
                            ReorderCallbacks.onDropCallback = ProfileEventHandler(viewModel, button)
                            typedPages[button] =
                                TextInputFragmentItem(
                                    TextInputFragmentFactory(
                                        saveParcel
                                    )
                                )
                        }
                        is ProgramRef.ProgramOrganizationDetailedRef -> {
                            // This page kind uses plain submit and continue wording instead of
                            // buttonText, with the same last-page rule.
                            val pageText = if (index == pages.size - 1) {
                                viewModel.copies.formatCopy(UiCopyKey.SUBMIT)
                            } else {
                                viewModel.copies.formatCopy(UiCopyKey.CONTINUE)
                            }

                            val button = TabPagerOwner.PageTab.ProductTab(
                                UUID.randomUUID().toString(),
                                next,
                                index != 0,
                                index,
                            ).also { next = it }

                            // As with the other global holders, only the earliest-positioned
                            // detailed organization page keeps this click action.
                            SimpleCallbacks.onClick = ProductPageSavedAction(viewModel, button)

                            val saveParcel =
                                OrganizationSaveParcel(profileItem.programOrganizationId, profileItem.firstPosition, profileItem.secondPosition, pageText)

                            typedPages[button] = CheckboxFragmentItem(CheckboxFragmentFactory(saveParcel))
                        }
                        else -> {
                            // Any other child gets an availability tab. next is set at the end of
                            // the branch rather than through also(), with the same effect.
                            val button =
                            TabPagerOwner.PageTab.AvailabilityTab(
                                UUID.randomUUID().toString(),
                                next,
                                index != 0,
                                index,
                            )

                            // Only NorleVikRef and ProgramOrganizationRef are mapped. Any other
                            // subtype reaching this branch throws NoWhenBranchMatchedException,
                            // which ends the flow with that error.
                            val ownerType = when (val item = profileItem) {
                                is ProgramRef.NorleVikRef -> ProfileIdentifier.ParticipantProfileId(item.norleVikId)
                                is ProgramRef.ProgramOrganizationRef -> ProfileIdentifier.OrgProfileId(item.programOrganizationId)
                                else -> throw NoWhenBranchMatchedException()
                            }

                            IntCallbackHolder.onIndexChanged = TabSelectionHandler(viewModel, button)
                            // The flag is true only when this is the sole page, for example a
                            // profile with a single availability child.
                            typedPages[button] =
                                CardFragmentItem(
                                    ToggleFragmentFactory(OwnerTypeParcel(ownerType, pages.size == 1))
                                )

                            next = button
                        }
                    }
                }

                // Copies the map before emitting it, keeping its last-first order.
                val buttons = typedPages.toMap()
                // Writes the index-keyed routes to the view model first, then forwards the same
                // map to this flow's collector, so indexedButtons is set before any tab state is
                // built.
                IndexedStateCollector(viewModel, this).emit(buttons)
            }

        // combine waits for one value from each side, then rebuilds the state whenever focusedId
        // changes, reusing the single pages map.
        buttonsFlow.combine(viewModel.focusedId) { pages, focusedId ->
            buildState(pages, focusedId)
        }.collect(StateCollector(viewModel))
    }

    /**
     * Produces the tab models in index order, the selected index and the header button kind. With
     * three tabs and focusedId matching the tab at index 2, selected is 2 and that tab is focused
     * and unlocked. Tabs 0 and 1 keep their stored lock flags or fall back to their defaults.
     */
    private fun buildState(
        buttons: Map<TabPagerOwner.PageTab, RouteHolder<*>>,
        focusedId: String?
    ): TabPagerOwner.PageChangeEvent {
        // Stays 0 when focusedId matches no tab, and in that case no tab is marked focused.
        var selected = 0

        // A single page gets no tab strip, and an empty map also yields an empty list.
        val profileTabsUiModel = if (buttons.size > 1) {
            buttons.keys
                .sortedWith(ButtonIdComparator())
                .mapIndexed { index, button ->
                    val isFocused = if (focusedId != null) {
                        button.id == focusedId
                    } else {
                        index == 0
                    }

                    if (isFocused) {
                        selected = index
                    }

                    // A focused tab is always unlocked. Other tabs reuse the lock flag stored in
                    // the previous state under the same id, so a tab once shown unlocked stays
                    // unlocked; only ids not yet stored use isLockedByDefault().
                    val isLocked = if (isFocused) {
                        false
                    } else {
                        viewModel.state.value?.tabs
                            ?.firstOrNull { it.id == button.id }
                            ?.isLocked
                            ?: button.isLockedByDefault()
                    }

                    EditProfileHostTabCellViewModel(
                        button.id,
                        viewModel.copies.formatCopy(button.titleKey()),
                        isFocused,
                        isLocked,
                    )
                }
        } else {
            listOf()
        }

        // Exactly one page shows a close button; zero or several pages show a back button.
        return TabPagerOwner.PageChangeEvent(
            selected,
            profileTabsUiModel,
            if (buttons.size == 1) {
                TabPagerOwner.ButtonKind.CloseButton
            } else {
                TabPagerOwner.ButtonKind.BackButton
            }
        )
    }

    /**
     * Terminal collector: each event replaces viewModel.state, which buildState reads on the next
     * rebuild.
     */
    class StateCollector(
        private val viewModel: TabPagerOwner
    ) : FlowCollector<TabPagerOwner.PageChangeEvent> {

        override suspend fun emit(value: TabPagerOwner.PageChangeEvent) {
            viewModel.state.value = value
        }
    }

    /**
     * Re-keys the routes by tab index for lookup by position, then passes the tab-keyed map on
     * unchanged.
     */
    class IndexedStateCollector(
        private val viewModel: TabPagerOwner,
        private val collector: FlowCollector<Map<TabPagerOwner.PageTab, RouteHolder<*>>>
    ) : FlowCollector<Map<TabPagerOwner.PageTab, RouteHolder<*>>> {

        override suspend fun emit(value: Map<TabPagerOwner.PageTab, RouteHolder<*>>) {
            val buttons =
                LinkedHashMap<Int, RouteHolder<*>>()

            // Indices come from withIndex, so they are unique and no route overwrites another; the
            // new map keeps the incoming last-first order.
            value.entries.forEach { (key, button) ->
                buttons[key.index] = button
            }

            viewModel.indexedButtons.value = buttons

            collector.emit(value)
        }
    }

    /**
     * Orders children by position; sortedWith is stable, so children with equal positions keep
     * their original order.
     */
    class ItemOrderComparator : Comparator<ProgramRef> {
        override fun compare(
            a: ProgramRef,
            b: ProgramRef
        ): Int {
            return compareValues(a.position, b.position)
        }
    }

    /**
     * Orders tabs by index, which matches the display position assigned in run().
     */
    class ButtonIdComparator : Comparator<TabPagerOwner.PageTab> {
        override fun compare(
            a: TabPagerOwner.PageTab,
            b: TabPagerOwner.PageTab
        ): Int {
            return compareValues(a.index, b.index)
        }
    }
}
