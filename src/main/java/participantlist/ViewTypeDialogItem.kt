/*
 * Sets up one custom popup-menu item: it uses the dialog_view_by layout and binds it with a
 * ViewTypeDialogBinder that receives the same fragment and showAllIcon flag.
 */
package participantlist

import beyondordinary.events.mobile.possible.R
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder.CustomItemHolder

class ViewTypeDialogItem(
    private val fragment: ParticipantListFragment,
    private val showAllIcon: Boolean
) : Function1<CustomItemHolder, Unit> {

    public override fun invoke(builder: CustomItemHolder) {
        builder.layoutResId = R.layout.dialog_view_by
        builder.viewBoundCallback = ViewTypeDialogBinder(fragment, showAllIcon)
    }
}
