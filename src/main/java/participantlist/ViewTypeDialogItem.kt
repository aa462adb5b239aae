package participantlist

import beyondordinary.events.mobile.possible.R
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder.CustomItemHolder as ItemBuilder

class ViewTypeDialogItem(
    private val fragment: ParticipantListFragment,
    private val showAllIcon: Boolean
) : Function1<ItemBuilder, Unit> {

    /**
     * Sets the view-by dialog layout and binds it with this fragment's icon setting.
     */
    public override fun invoke(builder: ItemBuilder) {
        builder.layoutResId = R.layout.dialog_view_by
        builder.viewBoundCallback = ViewTypeDialogBinder(fragment, showAllIcon)
    }
}
