/*
 * Turns clicks from the filter options list into actions on the owning fragment's view model.
 * PositionClick is handled one of two ways. While a search is active, it shows a reset dialog
 * whose OK button passes the index and the "don't show again" checkbox state to setItemChecked.
 * Otherwise it opens the group at that index. OptionClick shows an informational dialog only for
 * option view models that carry CategoryInfo data, and every other event is ignored.
 */
package app.filter.selection

import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import staticdata.UiCopyKey
import androidx.appcompat.app.AlertDialog.Builder
import copies.CopyKeys
import listeners.SelectionEvent
import app.ui.listeners.showConfirmationDialog
import app.ui.state.ButtonColorStyle
import beyondordinary.events.mobile.possible.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.norrovan.base.PradarshanCheckbox

class SelectionEventHandler(
    private val fragment: SelectionFilterFragment
) : (SelectionEvent) -> Unit {

    /**
     * Running inside with(fragment) lets the branches reach viewModel, requireContext, resources
     * and uiCopiesProvider on the fragment directly, so the fragment must be attached when an
     * event arrives.
     */
    override fun invoke(it: SelectionEvent) {
        with(fragment) {
            when (it) {
                is SelectionEvent.PositionClick -> {
                    val vm = viewModel
                    val itemIndex = it.position
                    // While a search is active, a position click does not change anything right
                    // away. The change waits until the user confirms in the dialog.
                    if(vm.isSearchActive()) {
                        val builder = Builder(requireContext())
                        val inflater = LayoutInflater.from(requireContext())
                        val customView = inflater.inflate(R.layout.primary_filter_reset_dialog, null)
                        builder.setView(customView)
                        val dialog: AlertDialog = builder.create()
                        dialog.show()

                        // The checkbox is looked up once, but its state is read only inside the
                        // click listener, so the value sent is whatever the user left ticked when
                        // pressing OK.
                        val pcSub =
                            customView.findViewById<PradarshanCheckbox>(R.id.cbDontShowMeAgainPreDefinedFilterReset)

                        // Set dialog text using ui copies
                        customView.findViewById<MaterialTextView>(R.id.titlePreDefinedFilterReset).text =
                            uiCopiesProvider.getCopy(CopyKeys.PREDEFINED_FILTER_RESET)
                        customView.findViewById<MaterialTextView>(R.id.cbDontShowMeAgainMsgPreDefinedFilterReset).text =
                            uiCopiesProvider.getCopy(CopyKeys.DO_NOT_SHOW_AGAIN)
                        val btnPreDefinedFilterReset =
                            customView.findViewById<MaterialButton>(R.id.btnPreDefinedFilterReset)
                        btnPreDefinedFilterReset.text = uiCopiesProvider.getCopy(UiCopyKey.Ok)
                        // Only the OK button reports the choice. Closing the dialog any other way
                        // dismisses it without calling setItemChecked.
                        btnPreDefinedFilterReset.setOnClickListener { view ->
                            dialog.dismiss()
                            viewModel.setItemChecked(itemIndex, pcSub.isChecked)
                        }
                    } else {
                        // With no active search, the index goes straight to showGroupAt without
                        // any dialog.
                        viewModel.showGroupAt(itemIndex)
                    }
                }
                is SelectionEvent.OptionClick -> {
                    val option = it.option
                    // The safe cast gives null for any other option type, so such options skip the
                    // dialog below.
                    val itemVm = option as? SelectionFilterSectionOptionItemViewModel
                    val additionalData = itemVm?.additionalData
                    if (additionalData != null && additionalData is AdditionalData.CategoryInfo) {
                        // The dialog's message comes from the string resource id stored in
                        // CategoryInfo, its button label from the copies provider, and its final
                        // callback does nothing.
                        showConfirmationDialog(
                            requireContext(),
                            resources.getText(additionalData.displayNoteStringId),
                            uiCopiesProvider.getCopy(UiCopyKey.OK),
                            null,
                            false,
                            ButtonColorStyle.strokedPrimary,
                            null,
                            true,
                            {}
                        )
                    }
                    Unit
                }
                else -> Unit
            }
        }
    }
}
