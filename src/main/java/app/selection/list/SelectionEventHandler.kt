/*
 * Acts as a function over SelectionEvent. For every event kind except OrgClickedEvent, it
 * subscribes a matching handler lambda to the event's countRelay and adds the subscription to the
 * fragment's disposables. OrgClickedEvent is ignored. The handlers for CountChangedEvent and
 * ReasonChangedEvent also receive the binding, while the rest receive only the fragment.
 */
package app.selection.list

import com.norrovan.selections.ui.SelectionRecipientListFragment
import zensaren.FragmentSelectionsRecipientListBinding


internal class SelectionEventHandler(
    private val store: FragmentSelectionsRecipientListBinding,
    private val fragment: SelectionRecipientListFragment,
) : (SelectionEvent) -> Unit {

    override fun invoke(event: SelectionEvent) {

        // Each call adds a new subscription to fragment.disposables, so passing the same event
        // twice subscribes two handlers to the same relay.
        when (event) {

            is SelectionEvent.OrgClickedEvent -> {
                // Do nothing.
            }

            is SelectionEvent.CountChangedEvent -> fragment.disposables.add(
                event.countRelay
                    .subscribe(SearchResetSelectLambda(store, fragment)::invoke)
            )

            is SelectionEvent.DismissedEvent -> fragment.disposables.add(
                event.countRelay
                    .subscribe(SelectItemLambda(fragment)::invoke)
            )

            is SelectionEvent.SponsorClickedEvent -> fragment.disposables.add(
                event.countRelay
                    .subscribe(OpenItemLambda(fragment)::invoke)
            )

            is SelectionEvent.LevelChangedEvent -> fragment.disposables.add(
                event.countRelay
                    .subscribe(ToggleItemLambda(fragment)::invoke)
            )

            is SelectionEvent.ReasonChangedEvent -> fragment.disposables.add(
                event.countRelay
                    .subscribe(SearchResetToggleLambda(store, fragment)::invoke)
            )

        }

    }

}
