/*
 * Defines how agenda view holders bind a FavoriteItem. PayloadDispatcher turns RecyclerView diff
 * payloads into either a full bind or targeted updates. Each payload is read as a list of string
 * markers: NoteChanged and FavouriteChanged animate only the matching control in the actions
 * container, using the holder's scale animations, and any other marker rebinds everything.
 */
package agenda3

import actionsconfig.setFavouriteState
import actionsconfig.setNoteState
import app.registration.FavoriteItem
import app.binding3.MentionLimitAlertBinding

interface AgendaItemBinder<in T : FavoriteItem> {
    fun getActionsConfigContainer(): MentionLimitAlertBinding
    fun bind(viewModel: T)

    object PayloadDispatcher {
        fun <T : FavoriteItem> dispatchPayloads(
            binder: AgendaItemBinder<T>,
            viewModel: T,
            payloads: List<Any>?
        ) {
            // Null or empty payloads mean RecyclerView asked for a plain bind.
            if (payloads.isNullOrEmpty()) {
                binder.bind(viewModel)
                return
            }

            // Each payload is a list of change markers; an empty one asks for a full rebind
            payloads.forEach { payload ->
                if ((payload as MutableList<*>).isEmpty()) {
                    binder.bind(viewModel)
                    return@forEach
                }
                // For example, a payload of NoteChanged and FavouriteChanged updates both icons
                // without a full bind.
                payload.forEach {
                    when (it) {
                        "NoteChanged" -> {
                            // The binder must also be an AnimatedViewHolder, because its
                            // animations are read through a cast.
                            binder.getActionsConfigContainer()
                                .setNoteState(
                                    viewModel.hasNote,
                                    (binder as AnimatedViewHolder<*>).scaleOutAnimation,
                                    binder.scaleInAnimation
                                )
                        }

                        "FavouriteChanged" -> {
                            binder.getActionsConfigContainer()
                                .setFavouriteState(
                                    viewModel.isFavorite,
                                    (binder as AnimatedViewHolder<*>).scaleOutAnimation,
                                    binder.scaleInAnimation
                                )
                        }

                        else -> binder.bind(viewModel)
                    }
                }
            }
        }
    }
}
