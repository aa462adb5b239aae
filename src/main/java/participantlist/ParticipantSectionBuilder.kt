/*
 * Fills one popup menu section for choosing a participant view type. It adds a leading
 * ViewTypeDialogItem, then one row per option bound by DialogItemBinder, and, when showFooter is
 * set, a trailing row labelled with the CLEAR copy in error red. Tapping an option row runs
 * SetViewTypeAction with that row's index, and tapping the footer refreshes the fragment's view
 * model.
 */
package participantlist

import androidx.core.content.ContextCompat
import app.binding3.ViewTypeItemBinding
import app.ui.listeners.hide
import beyondordinary.events.mobile.possible.R
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder.SectionHolder
import staticdata.UiCopyKey

class ParticipantSectionBuilder(
 private val participants: List<ParticipantListViewModel.ParticipantFilterOptionItemViewModel>,
 private val showFooter : Boolean,
 private val presenter: ParticipantListFragment

) : (SectionHolder) -> Unit {

 override fun invoke(builder: SectionHolder) {

  builder.customItem(
   ViewTypeDialogItem(presenter,showFooter )
  )

  // Rows are added in list order, so the index passed to SetViewTypeAction matches the option's
  // position in participants.
  participants.forEachIndexed { index, item ->
   builder.customItem {
    layoutResId = R.layout.participant_view_by_item

    viewBoundCallback = DialogItemBinder(
     option = item,
     showAllIcon = showFooter,
     options = participants,
     position = index
    )

    callback = {
     // Apply selected view type
     SetViewTypeAction(presenter, index)()
    }
   }
  }

  if (showFooter) {
   builder.customItem {
    layoutResId = R.layout.participant_view_by_item

    viewBoundCallback = bind@{ view ->
     val itembinding = ViewTypeItemBinding.bind(view)
     val clear = presenter.uiCopiesProvider.formatCopy(
      UiCopyKey.CLEAR
     )
     itembinding.ivViewTypeDialogSelected.setText(clear)
     itembinding.ivViewTypeDialogSelected.setTextColor(ContextCompat.getColor(presenter.requireContext(), R.color.error_red))
     itembinding.rootLayout.hide()
    }

    callback = {
     presenter. viewModel.refresh()
    }
   }
  }
 }
}
