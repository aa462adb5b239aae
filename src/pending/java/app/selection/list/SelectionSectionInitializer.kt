package app.selection.list

import com.norrovan.selections.data.SelectionSavedList
import com.norrovan.selections.ui.SelectionRecipientListFragment
import formatting.NameFormatter
import kotlin.jvm.internal.Lambda
import uicopies.CopyKeys

class SelectionSectionInitializer(
    private val fragment: SelectionRecipientListFragment,
    private val list: SelectionSavedList
) :
    Lambda<Unit>(1), Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        val builder = p1 as m7.b_2.d_2
        builder.b {
            d =
                NameFormatter.format(fragment.uiCopiesProvider.formatCopy(CopyKeys.SAVE_AND_UPDATED_LIST), "", list.name)
            c = PopupMenuItemLabelStyler(fragment)
            a_6 = RecipientReloadAction(fragment)
        }
    }
}
