package participantlist

import androidx.core.content.ContextCompat
import app.binding3.ViewTypeItemBinding
import app.ui.listeners.hide
import beyondordinary.events.mobile.possible.R
import m7.b_2.d_2
import staticdata.UiCopyKey

class ParticipantSectionBuilder(
 private val participants: List<ParticipantListViewModel.FilterOptionItem>,
 private val showFooter : Boolean,
 private val presenter: ParticipantListFragment

) : (d_2) -> Unit {

 /**
  * Adds a header item, one row per filter option, and an optional clear row when showFooter is
  * set.
  */
 override fun invoke(builder: d_2) {

  builder.a(
   ViewTypeDialogItem(presenter,showFooter )
  )

  // The click handler captures the row index, so it depends on the list order staying the same.
  participants.forEachIndexed { index, item ->
   builder.a {
    d = R.layout.participant_view_by_item

    c = DialogItemBinder(
     item = item,
     highlight = showFooter,
     allItems = participants,
     index = index
    )

    a_6 = {
     // Apply selected view type
     presenter.viewModel.selectItem(index)
    }
   }
  }

  // The clear row reuses the option layout but gets red text and no border, and tapping it
  // refreshes the list.
  if (showFooter) {
   builder.a {
    d = R.layout.participant_view_by_item

    c = bind@{ view ->
     val itembinding = ViewTypeItemBinding.bind(view)
     val clear = presenter.uiCopiesProvider.copy(
      UiCopyKey.CLEAR
     )
     itembinding.labelText.setText(clear)
     itembinding.labelText.setTextColor(ContextCompat.getColor(presenter.requireContext(), R.color.error_red))
     itembinding.vBorder.hide()
    }

    a_6 = {
     presenter. viewModel.refresh()
    }
   }
  }
 }
}
