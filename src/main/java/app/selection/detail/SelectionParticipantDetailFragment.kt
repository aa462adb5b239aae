/*
 * Binds one recipient's selection detail screen to its view model. onViewCreated reads the
 * arguments, sets the fixed copies, wires the listeners and launches four collectors in the view's
 * lifecycle scope. renderState redraws the screen from each loaded state. Selecting sends straight
 * to the view model, or first shows an information dialog when the view model reports a display
 * profile. Removing goes through a confirm dialog. The screen closes through closeAndDismiss.
 */
package app.selection.detail

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import app.analytics.ScreenAnalytics
import app.event.EventParticipantScreenArgs
import app.ui.BaseFragment
import beyondordinary.events.mobile.possible.R
import beyondordinary.events.mobile.possible.databinding.FragmentSelectionParticipantDetailBinding
import com.google.android.material.radiobutton.MaterialRadioButton
import com.norrovan.base.PradarshanCheckbox
import com.norrovan.selections.data.SelectionInterestLevel
import copies.CopyKeys
import kotlinx.coroutines.launch
import staticdata.UiCopyKey

/**
 * The selection detail of one recipient: choose the interest level, give a reason and send the
 * request or opt-in, or remove an existing one. It needs the EventParticipantScreenArgs under their
 * class name in its arguments, which the navigation puts there.
 */
class SelectionParticipantDetailFragment : BaseFragment(R.layout.fragment_selection_participant_detail) {

    val viewModel: SelectionParticipantDetailViewModel by lazyViewModel(SelectionParticipantDetailViewModel::class.java)

    lateinit var binding: FragmentSelectionParticipantDetailBinding

    override fun getScreenEvent(): ScreenAnalytics? = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentSelectionParticipantDetailBinding.bind(view)
        val name = EventParticipantScreenArgs::class.java.name
        // Uses the same class-name key as getParcel. Missing arguments throw before any view is
        // filled.
        val args = arguments?.takeIf { it.containsKey(name) }?.getParcelable<EventParticipantScreenArgs>(name)
            ?: throw IllegalStateException("Parcel $name not found in ${SelectionParticipantDetailFragment::class.java.name}")

        binding.tvSelectionDetailTitle.text = args.screenTitle
        // The tags hold the level each button stands for. submitSelection reads the checked
        // button's tag back.
        binding.rbInterested.tag = SelectionInterestLevel.INTERESTED
        binding.rbInterested.text = uiCopiesProvider.formatCopy(UiCopyKey.INTERESTED)
        binding.rbVeryInterested.tag = SelectionInterestLevel.VERY_INTERESTED
        binding.rbVeryInterested.text = uiCopiesProvider.formatCopy(CopyKeys.VERY_INTERESTED)
        binding.tvInterestedRequired.text = uiCopiesProvider.formatCopy(UiCopyKey.REQUIRED)
        binding.interestGroup.setOnCheckedChangeListener(InterestRadioListener(this))
        // Every edit reaches the view model, including the empty text left after clearing the
        // field.
        binding.etAddReason.doAfterTextChanged { viewModel.setReason(it?.toString()) }
        binding.ivSelectionDetailClose.setOnClickListener { closeAndDismiss(this) }
        // With a display profile the info dialog comes first; otherwise the selection is sent at
        // once.
        binding.mbSelectionDetailSelect.setOnClickListener {
            if (viewModel.hasDisplayProfile()) showReasonInfoDialog() else submitSelection()
        }
        binding.mbSelectionDetailDelete.setOnClickListener { confirmRemove() }

        // The view lifecycle scope stops these collectors when the view is destroyed, so binding
        // is not used after that point.
        val scope = viewLifecycleOwner.lifecycleScope
        scope.launch {
            viewModel.getSelectionFlow().collect(NullFilteringCollector { detail -> renderState(detail) })
        }
        scope.launch { viewModel.observeInterestLevel().collect(InterestLevelCollector(this@SelectionParticipantDetailFragment)) }
        scope.launch { viewModel.observeDetails().collect(ReasonValidationCollector(this@SelectionParticipantDetailFragment)) }
        scope.launch { viewModel.observeErrors().collect(InterestRequiredVisibilityCollector(this@SelectionParticipantDetailFragment)) }
        // Called only after the collectors are launched, so whatever the view model emits for
        // these arguments has listeners and views ready.
        viewModel.onNavigate(args)
    }

    /**
     * Shows the loaded detail: the name, the interest levels on offer with the chosen one checked,
     * the reason (editable or as text), the hosted copy and the select and remove buttons.
     */
    fun renderState(detail: SelectionParticipantDetailViewModel.SelectionParticipantDetailDataLoaded) {
        binding.tvSelectionDetailName.text = detail.name
        binding.rbInterested.visibility = if (detail.showInterestLevelRadioButton) View.VISIBLE else View.GONE
        binding.rbVeryInterested.visibility = if (detail.showVeryInterestedRadioButton) View.VISIBLE else View.GONE
        // A null level clears the group, so a new state without a level also drops an earlier
        // check. Both checking and clearing reach the group's change listener.
        when (detail.selectedInterestLevel) {
            SelectionInterestLevel.INTERESTED -> binding.rbInterested.isChecked = true
            SelectionInterestLevel.VERY_INTERESTED -> binding.rbVeryInterested.isChecked = true
            null -> binding.interestGroup.clearCheck()
        }
        // Runs after the check is set, because the tints are read from each button's current check
        // state.
        updateRadioTints()
        binding.tvReasonLabel.text = detail.reasonLabel ?: uiCopiesProvider.formatCopy(CopyKeys.REASON_FOR_REQUEST)
        if (detail.isReasonEditable) {
            binding.tilAddReason.visibility = View.VISIBLE
            binding.tvNoReason.visibility = View.GONE
            // The field is filled only while it is empty, so a later state does not overwrite what
            // the user is typing.
            if (binding.etAddReason.text.isNullOrEmpty()) binding.etAddReason.setText(detail.reason)
        } else {
            binding.tilAddReason.visibility = View.GONE
            binding.tvNoReason.visibility = View.VISIBLE
            binding.tvNoReason.text = detail.reason ?: detail.noReasonCopy
        }
        binding.tvHostedCopy.text = detail.hostedCopy
        binding.tvHostedCopy.visibility = if (detail.hostedCopy.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.mbSelectionDetailSelect.text = detail.selectButtonText ?: uiCopiesProvider.formatCopy(UiCopyKey.SUBMIT)
        // Each new state resets the enabled flag, overriding any earlier setUpdateButtonEnabled
        // call.
        binding.mbSelectionDetailSelect.isEnabled = !detail.updateButtonDisabledByDefault
        val removeConfig = detail.deleteButtonConfig
        binding.mbSelectionDetailDelete.visibility = if (removeConfig == null) View.GONE else View.VISIBLE
        binding.mbSelectionDetailDelete.text = removeConfig?.removeButtonCopy
    }

    fun setUpdateButtonEnabled(enabled: Boolean) {
        binding.mbSelectionDetailSelect.isEnabled = enabled
    }

    /**
     * The checked interest level is drawn in the accent colour, the other in grey.
     */
    fun updateRadioTints() {
        listOf(binding.rbInterested, binding.rbVeryInterested).forEach { button ->
            button.setTextColor(ContextCompat.getColor(requireContext(), if (button.isChecked) R.color.blue_g else R.color.grey_130))
        }
    }

    /**
     * Sends the chosen level and reason; the screen closes once the view model accepts them.
     */
    fun submitSelection() {
        // With nothing checked the id is -1, so findViewById returns null and the level is null.
        val checked = binding.interestGroup.findViewById<MaterialRadioButton>(binding.interestGroup.checkedRadioButtonId)
        val level = checked?.tag as? SelectionInterestLevel
        val detail = viewModel.getSelectionState()
        // The third argument tells whether the level equals the loaded one. The screen closes only
        // when the view model returns true and stays open otherwise.
        if (viewModel.matchesDisplayProfile(level?.name, binding.etAddReason.text?.toString(), level == detail?.selectedInterestLevel)) {
            closeAndDismiss(this)
        }
    }

    // Before the first request with a reason, tells what the reason is for; ticking the box keeps
    // it from showing again.
    private fun showReasonInfoDialog() {
        val context = requireContext()
        val checkbox = PradarshanCheckbox(context).apply { text = uiCopiesProvider.formatCopy(CopyKeys.DO_NOT_SHOW_AGAIN) }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 32, 48, 0)
            addView(TextView(context).apply { text = viewModel.getSelectionNote() })
            addView(checkbox)
        }
        val dialog = AlertDialog.Builder(context).setView(content).create()
        // The empty handler is replaced after show(), because the dialog's buttons exist only
        // then. The replacement also keeps the dialog from closing on its own, so
        // ConfirmClickListener decides using the checkbox and the dialog.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, uiCopiesProvider.formatCopy(UiCopyKey.OK)) { _, _ -> }
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(ConfirmClickListener(this, checkbox, dialog))
    }

    private fun confirmRemove() {
        // Confirming clears the error and leaves the screen; cancelling only closes the dialog.
        AlertDialog.Builder(requireContext())
            .setMessage(viewModel.getDisplayProfileName())
            .setPositiveButton(uiCopiesProvider.formatCopy(UiCopyKey.OK)) { _, _ ->
                viewModel.clearError()
                closeAndDismiss(this)
            }
            .setNegativeButton(uiCopiesProvider.formatCopy(UiCopyKey.CANCEL), null)
            .show()
    }

    companion object {
        fun closeAndDismiss(fragment: SelectionParticipantDetailFragment) {
            // Goes back through the activity's dispatcher, so back callbacks registered there run.
            // Once the fragment is detached, activity is null and nothing happens.
            fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
