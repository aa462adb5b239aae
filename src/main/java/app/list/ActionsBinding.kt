package app.list

import actionsconfig.setFavouriteState
import actionsconfig.setNoteState
import app.binding3.MentionLimitAlertBinding

/** Sets the star and note icons of an item's action row at once, without animation. */
fun MentionLimitAlertBinding.bindActions(isFavourite: Boolean, hasNote: Boolean) {
    setFavouriteState(isFavourite)
    setNoteState(hasNote)
}
